/*
 * Lists news posts in a RecyclerView and opens a post's link when its row is tapped. onCreateView
 * pairs the fragment with a NewsPresenter whose onCreate starts the fetch. The result comes back
 * through refresh, which builds a fresh DerbyNewsAdapter over the list, or through showDialog with
 * an error code. The adapter and holder are inner classes, so rows call the fragment's
 * openNewsLink and getActivity directly.
 */
package cytetra.worldwide.derby.DerbyNews;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cytetra.worldwide.derby.R;
import cytetra.worldwide.derby.calls.NetworkService;
import cytetra.worldwide.derby.models.News.DerbyNews;
import cytetra.worldwide.derby.views.DerbyDialog;

import butterknife.BindView;

import core.media.ImageManager;
import core.mvp.BaseFragment;

import java.util.List;

public class NewsFragment extends BaseFragment<NewsContract.Presenter> implements NewsContract.View {

    @BindView(R.id.derbyNewsList)
    RecyclerView gridview;

    View rootView;

    List<DerbyNews> newsList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The presenter gets this fragment as its view, so the fetch started on the next line can
        // answer through refresh or showDialog. refresh writes to gridview, so gridview must be
        // bound by the time the answer arrives.
        setPresenter(new NewsPresenter(this, getContext(), new NetworkService()));
        presenter.onCreate();

        return rootView;
    }

    @Override
    public void refresh(List<DerbyNews> newsList) {
        // The adapter keeps this same list object, not a copy, so both read the same posts.
        this.newsList = newsList;
        DerbyNewsAdapter newsAdapter = new DerbyNewsAdapter(getContext(), this.newsList);

        gridview.setVerticalScrollBarEnabled(false);
        gridview.setHorizontalScrollBarEnabled(false);
        // Every call replaces the layout manager, animator and adapter, so a second refresh
        // rebuilds the whole list instead of updating rows.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        gridview.setLayoutManager(mLayoutManager);
        gridview.setItemAnimator(new DefaultItemAnimator());
        gridview.setAdapter(newsAdapter);
    }

    @Override
    public void openNewsLink(String link) {
        // The link is handed to the system as a view intent, so whichever app handles that URI
        // opens it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    @Override
    public void showDialog(String message, boolean cancelable) {
        // An error can arrive after the tab was left, when there is no context to show it in.
        if (!isVisible())
            return;
        // The error text is looked up by name: an error x reads the string resource status_x, and
        // getIdentifier gives 0 when no such resource exists. The OK handler does nothing itself.
        DerbyDialog dialog = new DerbyDialog.Builder(getContext())
                .setTitle(R.string.error)
                .setMessage(getResources().getIdentifier("status_" + message, "string", getContext().getPackageName()))
                .setNeutralButton(R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .create();

        dialog.show();
    }

    @Override
    public void showCoreHttpRequestDialog() {
        // Unlike showDialog's local dialog, this one is stored in the inherited
        // coreHttpRequestDialog field, so it stays reachable after it is shown.
        coreHttpRequestDialog = new DerbyDialog.Builder(getContext())
                .setTitle(R.string.operation_in_progress)
                .setMessage(R.string.please_wait)
                .showProgressBar()
                .create();
        coreHttpRequestDialog.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_news;
    }


    /**
     * Holds the posts for one refresh and binds each to a news_item row. There is a single row
     * type and an item's id is its position, so ids do not follow a post when the list changes.
     */
    public class DerbyNewsAdapter extends RecyclerView.Adapter<ViewHolder> {

        Context mContext;
        List<DerbyNews> biblio;

        public void setData(List<DerbyNews> biblio) {
            this.biblio = biblio;
        }

        public DerbyNewsAdapter(Context mContext,
                                List<DerbyNews> biblio) {
            this.biblio = biblio;
            this.mContext = mContext;
        }

        @Override
        public int getItemCount() {
            return biblio.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item, parent, false);
            return new ViewHolder(rootView);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {


            holder.title.setText("" + biblio.get(position).getTitle().getRendered());
            // A post without a featured image loads no url, which clears what the recycled holder
            // last showed.
            if (biblio.get(position).getBetterFeaturedImage() != null) {
                // Only a null featured image is checked here; the url is the thumbnail size's
                // source url from that image's media details.
                ImageManager.loadImageIntoView(getActivity(), biblio.get(position).getBetterFeaturedImage().getMediaDetails().getSizes().getThumbnail().getSourceUrl(), 0, 0, holder.image);
            } else {
                ImageManager.loadImageIntoView(getActivity(), null, 0, 0, holder.image);
            }

            // The rendered content is HTML, so it is converted to styled text rather than shown
            // with its tags.
            holder.caption.setText(Html.fromHtml(biblio.get(position).getContent().getRendered()));
            holder.site.setText("derby.ma");

            // The listener captures the position passed to this bind, so a tap opens the link of
            // the post bound at that moment.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openNewsLink(biblio.get(position).getLink());
                }
            };

            // Title, image and caption share the one listener; the site label gets none.
            holder.title.setOnClickListener(listener);
            holder.image.setOnClickListener(listener);
            holder.caption.setOnClickListener(listener);

        }
    }

    //************************** News item holder ***********************************

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView caption;
        TextView site;
        ImageView image;

        /**
         * Views are looked up once when the holder is made, and binding reuses them for every post
         * it shows.
         */
        public ViewHolder(View itemView) {

            super(itemView);

            title = itemView.findViewById(R.id.title);
            caption = itemView.findViewById(R.id.caption);
            site = itemView.findViewById(R.id.site);
            image = itemView.findViewById(R.id.image);

        }
    }


}
