/*
 * Shows each Notice as a card holding a WebView that renders the notice's HTML details. Every bind
 * sets the WebView's settings and client again before loading, so a recycled holder always gets
 * the same setup as a new one.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.RecyclerView;

import com.garnotra.R;

import app.models.Notice;

import java.util.List;

public class WebNotificationAdapter
        extends RecyclerView.Adapter<WebNotificationAdapter.NotificationViewHolder>
{
    public Context context;
    public List<Notice> items;

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
    WebSettings settings = holder.webView.getSettings();
    // JavaScript, file access and content access are all turned off, so the HTML is shown as
    // static markup without reaching local files or content providers.
    settings.setJavaScriptEnabled(false);
    settings.setAllowFileAccess(false);
    settings.setAllowContentAccess(false);
    // A plain WebViewClient makes link taps load inside this WebView instead of being handed to
    // another app.
    holder.webView.setWebViewClient(new WebViewClient());
    // The notice's details (its HTML) are loaded as the body.
    holder.webView.loadData(((Notice)this.items.get(position)).details, "text/html", "UTF-8");
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(this.context).inflate(R.layout.notification_card, parent, false);
    return new NotificationViewHolder(view);
    }

    @Override
    public int getItemCount() {
    // items must not be null. An empty list shows no cards.
    return this.items.size();
    }

    public WebNotificationAdapter(Context context, List<Notice> items) {
    this.context = context;
    this.items = items;
    }

    public class NotificationViewHolder
            extends RecyclerView.ViewHolder
    {
        public WebView webView;

        public NotificationViewHolder(View itemView) {
            super(itemView);
            this.webView = (WebView)itemView.findViewById(R.id.notiweb);
        }
    }
}
