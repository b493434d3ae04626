/*
 * Clickable text span that opens its URL through PageRouter as an html page and draws the link in
 * a fixed color without an underline.
 */
package app.activity;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.main.core.router.PageRouter;

public class LinkSpan extends ClickableSpan {

    public String url;

    public LinkSpan(String url) {
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        PageRouter.open(v.getContext(), url, "html");
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#1e5494"));
        ds.setUnderlineText(false);
    }
}
