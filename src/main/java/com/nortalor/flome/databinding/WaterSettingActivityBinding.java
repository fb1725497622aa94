/*
 * Binds a settings screen layout with a ConstraintLayout root containing an image, four
 * LinearLayouts, an ShSwitchView and eight TextViews. inflate creates the view tree from the
 * layout resource and passes the root to bind. bind walks fourteen nested lookups in a fixed order
 * and constructs the binding only when every one finds its view. The first lookup that returns
 * null stops the walk and turns into an exception naming that ID.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.wiget.ShSwitchView;

public final class WaterSettingActivityBinding implements ViewBinding {
    public final ImageView imageView;
    public final TextView eighthText;
    public final LinearLayout fourthLayout;
    public final TextView fifthText;
    public final TextView firstText;
    public final LinearLayout firstLayout;
    public final TextView fourthText;
    public final TextView seventhText;
    public final TextView sixthText;
    public final TextView thirdText;
    /**
     * Typed as the app's ShSwitchView; the view with this ID must be of that class for bind's cast
     * to succeed.
     */
    public final ShSwitchView switchView;
    public final TextView secondText;
    public final LinearLayout secondLayout;
    public final LinearLayout thirdLayout;
    /**
     * The root passed to bind, which must be a ConstraintLayout; getRoot returns it.
     */
    private final ConstraintLayout rootView;

    /**
     * The parameter order (image, four layouts, switch, eight texts) matches the order in which
     * bind finds the views, not the order in which the fields are declared.
     */
    private WaterSettingActivityBinding(ConstraintLayout rootView, ImageView imageView, LinearLayout firstLayout, LinearLayout secondLayout, LinearLayout thirdLayout, LinearLayout fourthLayout, ShSwitchView switchView, TextView firstText, TextView secondText, TextView thirdText, TextView fourthText, TextView fifthText, TextView sixthText, TextView seventhText, TextView eighthText) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.fourthLayout = fourthLayout;
        this.switchView = switchView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
        this.seventhText = seventhText;
        this.eighthText = eighthText;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static WaterSettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static WaterSettingActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching. If attachToParent is true, the root is added to parent
        // afterwards, so parent must be non-null in that case.
        View root = inflater.inflate(2131558818, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WaterSettingActivityBinding bind(@NonNull View rootView) {
        // Each level assigns id and then looks it up, so a failure at any depth leaves id equal to
        // the ID that failed. For example, if all four layouts are found but the switch is not, id
        // is 2131362900 when control leaves the nesting.
        int id = 2131362316;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, 2131362316);
        if (imageView != null) {
            id = 2131362490;
            LinearLayout firstLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131362490);
            if (firstLayout != null) {
                id = 2131362492;
                LinearLayout secondLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131362492);
                if (secondLayout != null) {
                    id = 2131362494;
                    LinearLayout thirdLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131362494);
                    if (thirdLayout != null) {
                        id = 2131362497;
                        LinearLayout fourthLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131362497);
                        if (fourthLayout != null) {
                            id = 2131362900;
                            ShSwitchView switchView = (ShSwitchView) ViewBindings.findChildViewById(rootView, 2131362900);
                            if (switchView != null) {
                                id = 2131363006;
                                // The eight TextView lookups follow in ascending ID order. Because
                                // resource IDs are shared across the app, some of these same
                                // values also appear in bindings of other layouts.
                                TextView firstText = (TextView) ViewBindings.findChildViewById(rootView, 2131363006);
                                if (firstText != null) {
                                    id = 2131363024;
                                    TextView secondText = (TextView) ViewBindings.findChildViewById(rootView, 2131363024);
                                    if (secondText != null) {
                                        id = 2131363047;
                                        TextView thirdText = (TextView) ViewBindings.findChildViewById(rootView, 2131363047);
                                        if (thirdText != null) {
                                            id = 2131363070;
                                            TextView fourthText = (TextView) ViewBindings.findChildViewById(rootView, 2131363070);
                                            if (fourthText != null) {
                                                id = 2131363076;
                                                TextView fifthText = (TextView) ViewBindings.findChildViewById(rootView, 2131363076);
                                                if (fifthText != null) {
                                                    id = 2131363079;
                                                    TextView sixthText = (TextView) ViewBindings.findChildViewById(rootView, 2131363079);
                                                    if (sixthText != null) {
                                                        id = 2131363199;
                                                        TextView seventhText = (TextView) ViewBindings.findChildViewById(rootView, 2131363199);
                                                        if (seventhText != null) {
                                                            id = 2131363210;
                                                            TextView eighthText = (TextView) ViewBindings.findChildViewById(rootView, 2131363210);
                                                            if (eighthText != null) {
                                                                // Reached only after all fourteen lookups returned
                                                                // non-null.
                                                                return new WaterSettingActivityBinding((ConstraintLayout) rootView, imageView, firstLayout, secondLayout, thirdLayout, fourthLayout, switchView, firstText, secondText, thirdText, fourthText, fifthText, sixthText, seventhText, eighthText);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the ID of the first missing view into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
