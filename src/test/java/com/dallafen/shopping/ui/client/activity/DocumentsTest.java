/*
 * Opens the agreement and about screens and checks the title and HTML each one shows from the
 * store's documents. It also checks that a missing document gives a toast. Each agreement is
 * chosen by the int extra `state`, 0 to 2.
 */
package com.dallafen.shopping.ui.client.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.dallafen.shopping.AppTestBase;
import com.dallafen.shopping.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class DocumentsTest extends AppTestBase {

    @Test
    public void xieyiShowsTheDocumentItsStateAsksFor() {
        // Indexed by state: 0, 1 and 2 give these three titles.
        String[] titles = {"用户注册协议", "商家入驻协议", "代理商协议"};
        for (int state = 0; state < 3; state++) {
            // Each state gets a fresh activity started with its own extra.
            XieyiActivity activity = start(XieyiActivity.class, new Intent().putExtra("state", state));
            TextView title = activity.findViewById(R.id.tv_title);
            // The title fills after the reply, so it marks when the page has loaded.
            waitFor(() -> title.getText().length() > 0);
            assertEquals(titles[state], title.getText().toString());
            WebView web = activity.findViewById(R.id.web_content);
            // The body must hold the title, read through the shadow's last loadDataWithBaseURL.
            assertEquals(true, shadowOf(web).getLastLoadDataWithBaseURL().data.contains(titles[state]));
        }
    }

    @Test
    public void aReplyWithAnotherCodeShowsItsMessage() {
        // Without the agreement that state 2 asks for, the reply carries another code, and its
        // message is shown as a toast.
        server.store.record("documents").remove("agent_agreement");
        start(XieyiActivity.class, new Intent().putExtra("state", 2));
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("协议不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutPagesShowTheServersAboutText() {
        AboutUsActivity about = start(AboutUsActivity.class, new Intent());
        TextView name = about.findViewById(R.id.about_app_name);
        waitFor(() -> name.getText().length() > 0);
        assertEquals("优选商城", name.getText().toString());
        // The content is shown with its HTML tags as plain text, so the assertion includes them.
        assertEquals("<p>优选商城是一个连接顾客、商家与配送员的购物平台。</p>",
                ((TextView) about.findViewById(R.id.about_content_txt)).getText().toString());
        assertEquals("v1.0", ((TextView) about.findViewById(R.id.about_app_edition)).getText().toString());

        // AboutUs2Activity shows the same name as its title and the about text in a WebView.
        AboutUs2Activity about2 = start(AboutUs2Activity.class, new Intent());
        TextView title = about2.findViewById(R.id.tv_title);
        waitFor(() -> title.getText().length() > 0);
        assertEquals("优选商城", title.getText().toString());
        WebView web = about2.findViewById(R.id.web_content);
        assertEquals(true, shadowOf(web).getLastLoadDataWithBaseURL().data.contains("购物平台"));
    }
}
