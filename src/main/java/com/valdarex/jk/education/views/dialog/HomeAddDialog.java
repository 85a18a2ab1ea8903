/*
 * Bottom menu dialog whose opening and closing are animated by HomeExpandableMenu. Showing starts
 * the in-animation once the dialog is attached. dismiss starts the out-animation, and only that
 * animation's end listener calls the real Dialog.dismiss. Cancel and outside touches are turned
 * off while either animation runs, and they are restored when the in-animation ends.
 */
package com.valdarex.jk.education.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdarex.baselibrary2.util.ScreenUtils;
import com.valdarex.baselibrary2.log.Logger2;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.modules.others.activities.MainActivity;
import com.valdarex.jk.education.views.HomeExpandableMenu;

public class HomeAddDialog extends Dialog {

    @BindView(R.id.home_add_menu)
    protected HomeExpandableMenu mHomeAddMenu;

    private Context context;

    public HomeAddDialog(Context context) {
        this(context, R.style.AppTheme_Dialog_Transparent);
    }

    public HomeAddDialog(Context context, int themeResId) {
        super(context, themeResId);

        this.context = context;

        // Done in the constructor because window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Runs the exit animation instead of closing; the window closes later in superDismiss.
     * Requires onCreate to have bound mHomeAddMenu first.
     */
    @Override
    public void dismiss() {
        mHomeAddMenu.outAnimator();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        mHomeAddMenu.inAnimator();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_home_add);

        initDialog();

        // Must follow setContentView, since the views are looked up from the window's decor view.
        ButterKnife.bind(this);

        setListener();
    }

    private void initDialog() {
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().getAttributes().width = ScreenUtils.getScreenSize()[0];
        // Zero turns off window animations so only the menu's own animators play.
        getWindow().setWindowAnimations(0);
    }

    private HomeExpandableMenu.OnMenuClickListener getMenuClickListener() {
        return new HomeExpandableMenu.OnMenuClickListener() {
            @Override
            public void onLeftClick() {
            }

            // Requires the context to be a MainActivity; any other context fails the cast.
            @Override
            public void onRightClick() {
                ((MainActivity)context).openScanLogin();

                dismiss();
            }

            @Override
            public void onMiddleClick() {

            }
        };
    }

    private void setListener() {
        mHomeAddMenu.setOnMenuClickListener(getMenuClickListener());
        mHomeAddMenu.setOnMenuCancleListener(new HomeExpandableMenu.OnMenuCancleListener() {
            @Override
            public void onCancleClick() {
                Logger2.info("click cancle button");
                dismiss();
            }
        });

        mHomeAddMenu.setInAnimatorListener(new HomeExpandableMenu.InAnimatorListener() {
            @Override
            public void onStart() {
                // Blocks back and outside taps mid-animation, so dismiss cannot start the
                // out-animation while the in-animation runs.
                setCanceledOnTouchOutside(false);
                setCancelable(false);
            }

            @Override
            public void onEnd() {
                setCanceledOnTouchOutside(true);
                setCancelable(true);
            }
        });

        mHomeAddMenu.setOutAnimatorListener(new HomeExpandableMenu.OutAnimatorListener() {
            @Override
            public void onStart() {
                setCanceledOnTouchOutside(false);
                setCancelable(false);
            }

            @Override
            public void onEnd() {
                // The only path that actually closes the window.
                superDismiss();
            }
        });
    }

    private void superDismiss() {
        super.dismiss();
    }
}
