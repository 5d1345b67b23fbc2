// Stand-in for the maker's SDK web page screen.
package stark.common.basic.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

public class BaseWebviewActivity extends AppCompatActivity {
    public static void open(Context c, String url, String title) {
        Intent i = new Intent(c, BaseWebviewActivity.class).putExtra("url", url).putExtra("title", title);
        if (!(c instanceof Activity)) i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        WebView w = new WebView(this);
        setContentView(w);
        setTitle(getIntent().getStringExtra("title"));
        w.getSettings().setJavaScriptEnabled(true);
        w.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        if (url != null) w.loadUrl(url);
    }
}
