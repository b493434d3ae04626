/*
 * Describes a dialog filled from JSON: title, message, image and button labels. It also holds
 * action strings for the positive, negative and dismiss paths, which are meant for DeeplinkOpener.
 * Each value routed to addPosIntents is appended to links. resolveIntent then picks the first link
 * the opener says it can open, falling back to posIntent. Some JSON names differ from the field
 * names, for example "img", "msg", "ok", "cancel" and "onOk".
 */
package net.caltano.conf.alert;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Keep;

import app.activity.DeeplinkOpener;

import java.util.ArrayList;
import java.util.List;

import net.caltano.conf.user.RewardBaseInfo;
import net.caltano.json.JsonProperty;

public class DialogInfo extends RewardBaseInfo<DialogInfo> {

    public String posIntent;
    public String negIntent;
    public String dismissIntent;

    public String posLabel;
    public String negLabel;

    public String title;
    public String message;
    public String image;
    public String from;

    public Drawable imageDrawable;
    /**
     * Defaults to true, so a dialog is cancelable unless JSON sets "cancelable" to false.
     */
    public boolean cancelable = true;

    /**
     * Created eagerly so that appends and resolveIntent never see a null list.
     */
    public List<String> links = new ArrayList<>();

    /**
     * Checks links in insertion order and returns the first one that DeeplinkOpener can open.
     * Example: with links [a, b] where only b opens, it returns b; with no openable link, it
     * returns posIntent, which may itself be null.
     */
    public String resolveIntent(Context context) {
        String intent = posIntent;
        if (!links.isEmpty()) {
            for (int i = 0; i < links.size(); i++) {
                String link = links.get(i);
                if (DeeplinkOpener.canOpen(context, DeeplinkOpener.parseUri(link))) {
                    intent = link;
                    break;
                }
            }
        }
        return intent;
    }

    @Keep
    public DialogInfo() {

    }

    /**
     * Builds a one-button dialog with negLabel cleared; message and the negative and dismiss
     * intents stay null, and cancelable stays true.
     */
    public DialogInfo(String title, String onOk, String okLabel) {
        setTitle(title);
        setPosLabel(okLabel);
        setNegLabel(null);
        setPosIntent(onOk);
    }

    public String getNegIntent() {
        return negIntent;
    }

    public String getDismissIntent() {
        return dismissIntent;
    }

    public String getFrom() {
        return from;
    }

    @JsonProperty("img")
    public void setImage(String image) {
        this.image = image;
    }

    public Drawable getImageDrawable() {
        return imageDrawable;
    }

    public String getImage() {
        return image;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getPosLabel() {
        return posLabel;
    }

    public String getNegLabel() {
        return negLabel;
    }

    /**
     * @param onOk onOk callback
     * @see app.activity.DeeplinkOpener
     */
    @JsonProperty("onOk")
    public void setPosIntent(String onOk) {
        posIntent = onOk;
    }

    /**
     * Each call appends, so repeated or duplicate values all stay in links in the order they
     * arrived.
     */
    @JsonProperty("links")
    public void addPosIntents(String posIntent) {
        links.add(posIntent);
    }

    @JsonProperty("score")
    public void setScore(double score) {

    }

    @JsonProperty("tips")
    public void setTips(String tips) {

    }

    @JsonProperty("times")
    public void setBonusTimes(int times) {
    }

    /**
     * @param title dialog title
     */
    @JsonProperty("title")
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @param message dialog message content
     */
    @JsonProperty("msg")
    public void setMessage(String message) {
        this.message = message;
    }

    @JsonProperty("cancelable")
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    @JsonProperty("id")
    public void setId(String id) {

    }

    /**
     * @param okBtn ok button label
     */
    @JsonProperty("ok")
    public void setPosLabel(String okBtn) {
        this.posLabel = okBtn;
    }

    /**
     * @param cancelBtn cancel button label
     */
    @JsonProperty("cancel")
    public void setNegLabel(String cancelBtn) {
        this.negLabel = cancelBtn;
    }

    /**
     * @param onCancel cancel callback
     * @see app.activity.DeeplinkOpener
     */
    @JsonProperty("onCancel")
    public void setNegIntent(String onCancel) {
        negIntent = onCancel;
    }

    /**
     * @param from user data from
     */
    @JsonProperty("from")
    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * @param dismiss dismiss callback
     */
    @JsonProperty("dismiss")
    public void setDismissIntent(String dismiss) {
        dismissIntent = dismiss;
    }

    @JsonProperty("validate")
    public void setValidateIntent(String validate) {

    }

    /**
     * Bound to the JSON name "mImageDrawable"; the drawable is otherwise set only from code.
     */
    @JsonProperty("mImageDrawable")
    public void setImageDrawable(Drawable imageDrawable) {
        this.imageDrawable = imageDrawable;
    }
}
