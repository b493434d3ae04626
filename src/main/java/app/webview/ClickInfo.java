package app.webview;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * Plain holder for a click's text, label, rectangles and point; setData fills only the text and
 * the point.
 */
public class ClickInfo {
    public String text;
    public String label;
    public Rect[] rects;
    public Point point;

    public void setData(String text, int x, int y) {
        this.text = text;
        this.point = new Point(x, y);
    }
}
