/*
 * Checks five generated view binding classes. Each binding inflates its layout through the
 * LayoutInflater of a running LoginActivity. The test then asserts that one field of each binding
 * is the very view that findViewById returns from that binding's root for the matching id.
 */
package com.ixdetor.driver.databinding;

import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;

import com.ixdetor.driver.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewBindingTest {
    @Test
    public void eachBindingInflatesItsLayoutAndBindsItsViews() {
        LayoutInflater inflater = Robolectric.buildActivity(LoginActivity.class).setup().get().getLayoutInflater();
        ActivityHomeBinding home = ActivityHomeBinding.inflate(inflater);
        // assertSame, not assertEquals, so the field must be the exact view inside the inflated
        // tree rather than an equal one.
        assertSame(home.ivMarker, home.getRoot().findViewById(com.ixdetor.driver.R.id.iv_marker));
        LeftMenuBinding menu = LeftMenuBinding.inflate(inflater);
        assertSame(menu.txtUserNumber, menu.getRoot().findViewById(com.ixdetor.driver.R.id.txt_user_number));
        LoaderDialogBinding loader = LoaderDialogBinding.inflate(inflater);
        assertSame(loader.rotateloading, loader.getRoot().findViewById(com.ixdetor.driver.R.id.rotateloading));
        InternetinfopanelBinding panel = InternetinfopanelBinding.inflate(inflater);
        assertSame(panel.ivOk, panel.getRoot().findViewById(com.ixdetor.driver.R.id.iv_ok));
        MessagesItemLayoutBinding message = MessagesItemLayoutBinding.inflate(inflater);
        assertSame(message.messageIcon, message.getRoot().findViewById(com.ixdetor.driver.R.id.message_icon));
    }
}
