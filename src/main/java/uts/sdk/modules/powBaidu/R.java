package uts.sdk.modules.powBaidu;

public final class R {
  private R() {}
}
