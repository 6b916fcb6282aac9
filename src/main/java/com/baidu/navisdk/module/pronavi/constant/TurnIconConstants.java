/*
 * Holds two lookup tables that turn an integer turn code into an Android drawable resource ID for
 * the turn-arrow icon. Both tables are filled when the class is first initialized, which the JVM
 * does once, so readers see complete arrays. The class has no methods: callers index the arrays
 * directly with a turn code. turnIcons covers codes 0 to 100, and turnIconsBasic repeats its first
 * nine entries as a shorter table. An index outside an array's range throws
 * ArrayIndexOutOfBoundsException rather than falling back to a default icon.
 */
package com.baidu.navisdk.module.pronavi.constant;

import com.baidu.navisdk.embed.R;

/**
 * Only static members are declared, so every reader shares the same two arrays. Final fixes the
 * array references but not their elements, so callers should treat the contents as read-only,
 * because a write would change the icon for every later lookup.
 */
public class TurnIconConstants
{
  /**
   * Left blank in its declaration and assigned exactly once, at the end of the static block, after
   * all 101 slots are filled.
   */
  public static final int[] turnIcons;
  /**
   * Its nine entries match turnIcons[0] through turnIcons[8] slot for slot, so a code from 0 to 8
   * gives the same drawable from either table. Codes 9 and above are out of range here.
   */
  public static final int[] turnIconsBasic = { R.drawable.nsdk_drawable_rg_ic_turn_back, R.drawable.nsdk_drawable_rg_ic_turn_front, R.drawable.nsdk_drawable_rg_ic_turn_right_front, R.drawable.nsdk_drawable_rg_ic_turn_right, R.drawable.nsdk_drawable_rg_ic_turn_right_back, R.drawable.nsdk_drawable_rg_ic_turn_back, R.drawable.nsdk_drawable_rg_ic_turn_left_back, R.drawable.nsdk_drawable_rg_ic_turn_left, R.drawable.nsdk_drawable_rg_ic_turn_left_front };
  
  static
  {
    // Size 101 gives valid codes 0 to 100. The writes below cover every index from 0 to 100 once
    // each, so no slot is left at the array default of 0, which is not a usable drawable ID.
    int[] icons = new int[101];
    // Codes 0 and 5 both map to the turn_back drawable, so two different codes show the same
    // arrow.
    icons[0] = R.drawable.nsdk_drawable_rg_ic_turn_back;
    icons[1] = R.drawable.nsdk_drawable_rg_ic_turn_front;
    icons[2] = R.drawable.nsdk_drawable_rg_ic_turn_right_front;
    icons[3] = R.drawable.nsdk_drawable_rg_ic_turn_right;
    icons[4] = R.drawable.nsdk_drawable_rg_ic_turn_right_back;
    icons[5] = R.drawable.nsdk_drawable_rg_ic_turn_back;
    icons[6] = R.drawable.nsdk_drawable_rg_ic_turn_left_back;
    icons[7] = R.drawable.nsdk_drawable_rg_ic_turn_left;
    icons[8] = R.drawable.nsdk_drawable_rg_ic_turn_left_front;
    // Codes 9 and 10 use the generic ring and ring-out icons. The more specific ring exits are
    // listed later, at codes 69 to 76.
    icons[9] = R.drawable.nsdk_drawable_rg_ic_turn_ring;
    icons[10] = R.drawable.nsdk_drawable_rg_ic_turn_ring_out;
    // Codes 25 to 28 all share turn_via_1. For example, codes 25 and 28 both resolve to the same
    // drawable, so these codes cannot be told apart by icon.
    icons[11] = R.drawable.nsdk_drawable_rg_ic_turn_left_side;
    icons[12] = R.drawable.nsdk_drawable_rg_ic_turn_right_side;
    icons[13] = R.drawable.nsdk_drawable_rg_ic_turn_left_side_main;
    icons[14] = R.drawable.nsdk_drawable_rg_ic_turn_branch_left_straight;
    // Codes 29 and 30 share the inferry icon, and code 31 uses the tollgate icon.
    icons[15] = R.drawable.nsdk_drawable_rg_ic_turn_right_side_main;
    icons[16] = R.drawable.nsdk_drawable_rg_ic_turn_branch_right_straight;
    icons[17] = R.drawable.nsdk_drawable_rg_ic_turn_branch_center;
    // Codes 32 to 49 reuse drawables already assigned at 13 to 22. For example, branch_center
    // appears at codes 17, 22, 37, 40, 43 and 48. Changing one of these drawables therefore
    // changes the icon for every code that points to it.
    icons[18] = R.drawable.nsdk_drawable_rg_ic_turn_left_side_ic;
    icons[19] = R.drawable.nsdk_drawable_rg_ic_turn_right_side_ic;
    icons[20] = R.drawable.nsdk_drawable_rg_ic_turn_branch_left;
    icons[21] = R.drawable.nsdk_drawable_rg_ic_turn_branch_right;
    icons[22] = R.drawable.nsdk_drawable_rg_ic_turn_branch_center;
    icons[23] = R.drawable.nsdk_drawable_rg_ic_turn_start;
    icons[24] = R.drawable.nsdk_drawable_rg_ic_turn_dest;
    icons[25] = R.drawable.nsdk_drawable_rg_ic_turn_via_1;
    icons[26] = R.drawable.nsdk_drawable_rg_ic_turn_via_1;
    icons[27] = R.drawable.nsdk_drawable_rg_ic_turn_via_1;
    icons[28] = R.drawable.nsdk_drawable_rg_ic_turn_via_1;
    icons[29] = R.drawable.nsdk_drawable_rg_ic_turn_inferry;
    icons[30] = R.drawable.nsdk_drawable_rg_ic_turn_inferry;
    icons[31] = R.drawable.nsdk_drawable_rg_ic_turn_tollgate;
    icons[32] = R.drawable.nsdk_drawable_rg_ic_turn_left_side_main;
    icons[33] = R.drawable.nsdk_drawable_rg_ic_turn_right_side_main;
    icons[34] = R.drawable.nsdk_drawable_rg_ic_turn_left_side_main;
    icons[35] = R.drawable.nsdk_drawable_rg_ic_turn_right_side_main;
    // Codes 50 to 59 are the left and right fork icons: five left variants, then five right
    // variants. Each group has two 2branch entries followed by three 3branch entries.
    icons[36] = R.drawable.nsdk_drawable_rg_ic_turn_branch_left_straight;
    icons[37] = R.drawable.nsdk_drawable_rg_ic_turn_branch_center;
    icons[38] = R.drawable.nsdk_drawable_rg_ic_turn_branch_right_straight;
    icons[39] = R.drawable.nsdk_drawable_rg_ic_turn_branch_left;
    icons[40] = R.drawable.nsdk_drawable_rg_ic_turn_branch_center;
    icons[41] = R.drawable.nsdk_drawable_rg_ic_turn_branch_right;
    icons[42] = R.drawable.nsdk_drawable_rg_ic_turn_branch_left_straight;
    icons[43] = R.drawable.nsdk_drawable_rg_ic_turn_branch_center;
    icons[44] = R.drawable.nsdk_drawable_rg_ic_turn_branch_right_straight;
    icons[45] = R.drawable.nsdk_drawable_rg_ic_turn_left_side_main;
    // Codes 60 to 63 hold the lf and rf 2branch icons, two of each.
    icons[46] = R.drawable.nsdk_drawable_rg_ic_turn_right_side_main;
    icons[47] = R.drawable.nsdk_drawable_rg_ic_turn_branch_left_straight;
    icons[48] = R.drawable.nsdk_drawable_rg_ic_turn_branch_center;
    icons[49] = R.drawable.nsdk_drawable_rg_ic_turn_branch_right_straight;
    // Codes 64 to 68 are turn_back fork variants. Note that the 3branch entries here run left,
    // center, right, while the lb, rb, lf and rf groups below put center first.
    icons[50] = R.drawable.nsdk_drawable_rg_ic_turn_left_2branch_left;
    icons[51] = R.drawable.nsdk_drawable_rg_ic_turn_left_2branch_right;
    icons[52] = R.drawable.nsdk_drawable_rg_ic_turn_left_3branch_left;
    icons[53] = R.drawable.nsdk_drawable_rg_ic_turn_left_3branch_center;
    icons[54] = R.drawable.nsdk_drawable_rg_ic_turn_left_3branch_right;
    // Codes 69 to 76 give each roundabout exit direction its own drawable, unlike the generic ring
    // at code 9.
    icons[55] = R.drawable.nsdk_drawable_rg_ic_turn_right_2branch_left;
    icons[56] = R.drawable.nsdk_drawable_rg_ic_turn_right_2branch_right;
    icons[57] = R.drawable.nsdk_drawable_rg_ic_turn_right_3branch_left;
    icons[58] = R.drawable.nsdk_drawable_rg_ic_turn_right_3branch_center;
    icons[59] = R.drawable.nsdk_drawable_rg_ic_turn_right_3branch_right;
    icons[60] = R.drawable.nsdk_drawable_rg_ic_turn_lf_2branch_left;
    icons[61] = R.drawable.nsdk_drawable_rg_ic_turn_lf_2branch_right;
    icons[62] = R.drawable.nsdk_drawable_rg_ic_turn_rf_2branch_left;
    // Codes 77 to 81 are the lb fork icons, in the order 2branch left, 2branch right, then 3branch
    // center, left, right.
    icons[63] = R.drawable.nsdk_drawable_rg_ic_turn_rf_2branch_right;
    icons[64] = R.drawable.nsdk_drawable_rg_ic_turn_back_2branch_left;
    icons[65] = R.drawable.nsdk_drawable_rg_ic_turn_back_2branch_right;
    icons[66] = R.drawable.nsdk_drawable_rg_ic_turn_back_3branch_left;
    icons[67] = R.drawable.nsdk_drawable_rg_ic_turn_back_3branch_center;
    // Codes 82 to 85 are single entries: back_right, the two front_2branch icons, and lb_notback.
    icons[68] = R.drawable.nsdk_drawable_rg_ic_turn_back_3branch_right;
    icons[69] = R.drawable.nsdk_drawable_rg_ic_turn_ring_front;
    icons[70] = R.drawable.nsdk_drawable_rg_ic_turn_ring_left;
    icons[71] = R.drawable.nsdk_drawable_rg_ic_turn_ring_leftback;
    // Codes 86 to 89 follow the same pattern for lf: 3branch center, left, right, then lf_notl.
    icons[72] = R.drawable.nsdk_drawable_rg_ic_turn_ring_leftfront;
    icons[73] = R.drawable.nsdk_drawable_rg_ic_turn_ring_right;
    icons[74] = R.drawable.nsdk_drawable_rg_ic_turn_ring_rightback;
    icons[75] = R.drawable.nsdk_drawable_rg_ic_turn_ring_rightfront;
    // Codes 90 to 95 repeat the lb layout for rb, ending with rb_notback.
    icons[76] = R.drawable.nsdk_drawable_rg_ic_turn_ring_turnback;
    icons[77] = R.drawable.nsdk_drawable_rg_ic_turn_lb_2branch_left;
    icons[78] = R.drawable.nsdk_drawable_rg_ic_turn_lb_2branch_right;
    icons[79] = R.drawable.nsdk_drawable_rg_ic_turn_lb_3branch_center;
    icons[80] = R.drawable.nsdk_drawable_rg_ic_turn_lb_3branch_left;
    icons[81] = R.drawable.nsdk_drawable_rg_ic_turn_lb_3branch_right;
    // Codes 96 to 99 repeat the lf layout for rf, ending with rf_notr.
    icons[82] = R.drawable.nsdk_drawable_rg_ic_turn_back_right;
    icons[83] = R.drawable.nsdk_drawable_rg_ic_turn_front_2branch_left;
    icons[84] = R.drawable.nsdk_drawable_rg_ic_turn_front_2branch_right;
    icons[85] = R.drawable.nsdk_drawable_rg_ic_turn_lb_notback;
    // Code 100 is the highest valid index. Adding a new code means enlarging the array size above
    // to match.
    icons[86] = R.drawable.nsdk_drawable_rg_ic_turn_lf_3branch_center;
    icons[87] = R.drawable.nsdk_drawable_rg_ic_turn_lf_3branch_left;
    icons[88] = R.drawable.nsdk_drawable_rg_ic_turn_lf_3branch_right;
    icons[89] = R.drawable.nsdk_drawable_rg_ic_turn_lf_notl;
    icons[90] = R.drawable.nsdk_drawable_rg_ic_turn_rb_2branch_left;
    icons[91] = R.drawable.nsdk_drawable_rg_ic_turn_rb_2branch_right;
    icons[92] = R.drawable.nsdk_drawable_rg_ic_turn_rb_3branch_center;
    icons[93] = R.drawable.nsdk_drawable_rg_ic_turn_rb_3branch_left;
    icons[94] = R.drawable.nsdk_drawable_rg_ic_turn_rb_3branch_right;
    icons[95] = R.drawable.nsdk_drawable_rg_ic_turn_rb_notback;
    icons[96] = R.drawable.nsdk_drawable_rg_ic_turn_rf_3branch_center;
    icons[97] = R.drawable.nsdk_drawable_rg_ic_turn_rf_3branch_left;
    icons[98] = R.drawable.nsdk_drawable_rg_ic_turn_rf_3branch_right;
    icons[99] = R.drawable.nsdk_drawable_rg_ic_turn_rf_notr;
    icons[100] = R.drawable.nsdk_drawable_rg_ic_turn_near_right_front;
    // Publishing the filled local through one final assignment meets Java's rule that a blank
    // static final must be definitely assigned exactly once in the initializer.
    turnIcons = icons;
    // Cruise drawables are read here but not stored anywhere
    int cruiseJointRight = R.drawable.nsdk_drawable_rg_cruise_joint_right;
    int cruiseTunnel = R.drawable.nsdk_drawable_rg_cruise_tunnel;
    int cruiseBridge = R.drawable.nsdk_drawable_rg_cruise_bridge;
    int cruiseRailwayManaged = R.drawable.nsdk_drawable_rg_cruise_railway_managed;
    int cruiseBlindbendLeft = R.drawable.nsdk_drawable_rg_cruise_blindbend_left;
    int cruiseBlindslope = R.drawable.nsdk_drawable_rg_cruise_blindslope;
    int cruiseRockfallLeft = R.drawable.nsdk_drawable_rg_cruise_rockfall_left;
    int cruiseAccident = R.drawable.nsdk_drawable_rg_cruise_accident;
    int cruiseLimitCamera = R.drawable.nsdk_drawable_rg_cruise_limitcamera;
    int cruisePeccanryCamera = R.drawable.nsdk_drawable_rg_cruise_peccanrycamera;
    // This re-reads the peccanrycamera drawable already read one line above, and the next line
    // re-reads limitcamera the same way.
    int cruisePeccanryCamera1 = R.drawable.nsdk_drawable_rg_cruise_peccanrycamera;
    int cruiseLimitCamera1 = R.drawable.nsdk_drawable_rg_cruise_limitcamera;
    int cruiseChildren = R.drawable.nsdk_drawable_rg_cruise_children;
    int cruiseUneven = R.drawable.nsdk_drawable_rg_cruise_uneven;
    int cruiseNarrowBoth = R.drawable.nsdk_drawable_rg_cruise_narrow_both;
    int cruiseVillage = R.drawable.nsdk_drawable_rg_cruise_viliage;
    int cruiseSlip = R.drawable.nsdk_drawable_rg_cruise_slip;
    int cruiseOvertakeForbidden = R.drawable.nsdk_drawable_rg_cruise_overtakeforbidden;
    int cruiseHonk = R.drawable.nsdk_drawable_rg_cruise_honk;
    int cruiseHillsideDangerous = R.drawable.nsdk_drawable_rg_cruise_hillsidedangerous;
    int cruiseNarrowBridge = R.drawable.nsdk_drawable_rg_cruise_narrowbridge;
    int cruiseCrosswind = R.drawable.nsdk_drawable_rg_cruise_crosswind;
    int cruiseUnderwater = R.drawable.nsdk_drawable_rg_cruise_underwater;
    int cruiseLowSpeed = R.drawable.nsdk_drawable_rg_cruise_lowspeed;
    int cruiseZipPass = R.drawable.nsdk_drawable_rg_cruise_zippass;
    // joint_right is read four times in this block, under cruiseJointRight and cruiseJointRight1
    // to cruiseJointRight3. Each copy holds the same ID.
    int cruiseJointRight1 = R.drawable.nsdk_drawable_rg_cruise_joint_right;
    int cruiseJointLeft = R.drawable.nsdk_drawable_rg_cruise_joint_left;
    int cruiseJointRight2 = R.drawable.nsdk_drawable_rg_cruise_joint_right;
    int cruiseJointRight3 = R.drawable.nsdk_drawable_rg_cruise_joint_right;
    int cruiseBlindbendLeft1 = R.drawable.nsdk_drawable_rg_cruise_blindbend_left;
    int cruiseBlindbendLeft2 = R.drawable.nsdk_drawable_rg_cruise_blindbend_left;
    // Alongside the repeated blindbend_left reads, the right, reverse and continuous blind-bend
    // drawables each appear once.
    int cruiseBlindbendRight = R.drawable.nsdk_drawable_rg_cruise_blindbend_right;
    int cruiseBlindbendReverse = R.drawable.nsdk_drawable_rg_cruise_blindbend_reverse;
    int cruiseBlindbendContinuous = R.drawable.nsdk_drawable_rg_cruise_blindbend_continuous;
    int cruiseNarrowBoth1 = R.drawable.nsdk_drawable_rg_cruise_narrow_both;
    int cruiseNarrowLeft = R.drawable.nsdk_drawable_rg_cruise_narrow_left;
    int cruiseNarrowRight = R.drawable.nsdk_drawable_rg_cruise_narrow_right;
    int cruiseNarrowBoth2 = R.drawable.nsdk_drawable_rg_cruise_narrow_both;
    int cruiseBlindslope1 = R.drawable.nsdk_drawable_rg_cruise_blindslope;
    // Up and down slope drawables sit between two more reads of the plain blindslope ID.
    int cruiseBlindslopeUp = R.drawable.nsdk_drawable_rg_cruise_blindslope_up;
    int cruiseBlindslopeDown = R.drawable.nsdk_drawable_rg_cruise_blindslope_down;
    int cruiseBlindslope2 = R.drawable.nsdk_drawable_rg_cruise_blindslope;
    int cruiseRockfallLeft1 = R.drawable.nsdk_drawable_rg_cruise_rockfall_left;
    int cruiseRockfallLeft2 = R.drawable.nsdk_drawable_rg_cruise_rockfall_left;
    // rockfall_right is read once, after two more reads of rockfall_left.
    int cruiseRockfallRight = R.drawable.nsdk_drawable_rg_cruise_rockfall_right;
    int cruiseRailwayManaged1 = R.drawable.nsdk_drawable_rg_cruise_railway_managed;
    int cruiseRailwayManaged2 = R.drawable.nsdk_drawable_rg_cruise_railway_managed;
    // railway_unmanaged is the last read. Like the other locals, it goes out of scope when the
    // static block ends.
    int cruiseRailwayUnmanaged = R.drawable.nsdk_drawable_rg_cruise_railway_unmanaged;
  }
}
