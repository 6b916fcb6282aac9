/*
 * One download worker's byte range: an id plus start and end offsets, which FileDownloadThread
 * sends as an inclusive HTTP Range and uses as its file write position.
 */
package com.baidu.mapapi.map.filedownload;

public class DownloadThreadInfo {
    private int id;
    /**
     * int offsets cap a range at Integer.MAX_VALUE bytes into the file.
     */
    private int start;
    private int end;

    public DownloadThreadInfo(int id, int startPos, int endPos) {
        this.id = id;
        this.start = startPos;
        this.end = endPos;
    }

    public int getEnd() {
        return end;
    }

    public int getId() {
        return id;
    }

    public int getStart() {
        return start;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStart(int start) {
        this.start = start;
    }

    @Override
    public String toString() {
        return "DownloadThreadInfo{" + "id=" + id + ", start=" + start + ", end=" + end + '}';
    }
}
