/*
 * The activity keeps its pages in a list, bottom first, and adds each one to the content view, so
 * a new page covers the last. Back goes to the top page first. current points to the live
 * activity, so static helpers, PageRouter and ServerClient can reach it for toasts, pages and
 * dialogs. Links from the start intent and from each new intent go through PageRouter with the
 * source "intent". Server dialogs are built here, and their buttons, closing and message links all
 * open through the router.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import app.activity.LinkSpan;
import app.common.ui.GestureTracker;
import app.main.core.router.PageRouter;
import app.webview.client.WebFragment;
import net.caltano.conf.alert.DialogInfo;

/**
 * Base of the game's activity: a stack of pages shown over each other, toasts and dialogs.
 * The link the activity is started with (and each new one) is opened through the router.
 */
public class MessageUtil<T> extends FragmentActivity {
    public static MessageUtil current;
    public static GestureTracker gestureTracker;

    public T settings;
    /** The pages, bottom first. */
    public List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Static helpers such as showToast do nothing until this is set.
        current = this;
        gestureTracker = new GestureTracker(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // This runs after onCreate and onStart, so the start link is routed only once the activity
        // is set up.
        openIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the newest intent.
        setIntent(intent);
        openIntent(intent);
    }

    public void openIntent(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        if (data != null) {
            PageRouter.open(this, data.toString(), "intent");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (current == this) {
            // The field is cleared only if it still points here, so a newer activity created
            // earlier keeps its reference.
            current = null;
        }
    }

    public static void showToast(String message) {
        if (current != null) {
            Toast.makeText(current, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showFragment(BaseFragment fragment) {
        if (current != null) {
            current.showFragment((Fragment) fragment);
        }
    }

    public void showFragment(Fragment fragment) {
        showFragment(fragment, 0);
    }

    /**
     * @param transit 0 none, 1 opening page, 2 fade
     */
    public void showFragment(Fragment fragment, int transit) {
        // A page already in the stack is not added twice.
        if (fragments.contains(fragment)) {
            return;
        }
        fragments.add(fragment);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (transit == 1) {
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        } else if (transit == 2) {
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        }
        // commitAllowingStateLoss lets pages change after the state is saved; such a change may be
        // missing after a restore.
        ft.add(android.R.id.content, fragment).commitAllowingStateLoss();
    }

    public void openWeb(WebFragment fragment) {
        showFragment(fragment);
    }

    public void removeFragment(Fragment fragment) {
        // Only a page that was in the list is removed from the fragment manager.
        if (fragments.remove(fragment)) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    public BaseFragment getCurrentFragment() {
        if (fragments.isEmpty()) {
            return null;
        }
        Fragment top = fragments.get(fragments.size() - 1);
        // This gives null for an empty stack or when the top page is not a BaseFragment.
        return top instanceof BaseFragment ? (BaseFragment) top : null;
    }

    public void clearFragments() {
        while (!fragments.isEmpty()) {
            // The top page goes first, and each call shortens the list, so the loop ends.
            removeFragment(fragments.get(fragments.size() - 1));
        }
    }

    public void finishPage() {
        finish();
    }

    /**
     * Back goes to the top page first; when it does not take it, the activity's own back runs.
     */
    @Override
    public void onBackPressed() {
        BaseFragment top = getCurrentFragment();
        if (top != null && top.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Shows the dialog: its message is HTML whose links open through the router (LinkSpan);
     * ok opens resolveIntent, cancel opens negIntent, and closing it opens dismissIntent.
     */
    public void showDialog(final DialogInfo info) {
        // The array gives the link clicks a final holder for the dialog, which exists only after
        // show.
        final AlertDialog[] dialog = new AlertDialog[1];
        SpannableStringBuilder message = new SpannableStringBuilder(
                info.getMessage() == null ? "" : Html.fromHtml(info.getMessage()));
        for (URLSpan span : message.getSpans(0, message.length(), URLSpan.class)) {
            // A link of the message opens another page: the dialog closes first, so the page is not left under it.
            message.setSpan(new LinkSpan(span.getURL()) {
                @Override
                public void onClick(View v) {
                    dialog[0].dismiss();
                    super.onClick(v);
                }
            }, message.getSpanStart(span), message.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            message.removeSpan(span);
        }
        TextView messageView = new TextView(this);
        // 20 dp on the sides and 10 dp on top; for example, density 3 gives 60 and 30 pixels.
        int padding = (int) (20 * getResources().getDisplayMetrics().density);
        messageView.setPadding(padding, padding / 2, padding, 0);
        messageView.setText(message);
        // Without LinkMovementMethod the links in the text would not respond to taps.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(info.getTitle())
                .setView(messageView)
                .setCancelable(info.isCancelable());
        if (info.getPosLabel() != null) {
            builder.setPositiveButton(info.getPosLabel(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // A button click also dismisses the dialog, so dismissIntent opens after this
                    // link.
                    openLink(info.resolveIntent(MessageUtil.this), info.getFrom());
                }
            });
        }
        if (info.getNegLabel() != null) {
            builder.setNegativeButton(info.getNegLabel(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    openLink(info.getNegIntent(), info.getFrom());
                }
            });
        }
        // This runs on every close, including after a button or message-link click.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                openLink(info.getDismissIntent(), info.getFrom());
            }
        });
        dialog[0] = builder.show();
    }

    public void openLink(String link, String from) {
        // Null or empty links open nothing.
        if (!TextUtils.isEmpty(link)) {
            PageRouter.open(this, link, from);
        }
    }
}
