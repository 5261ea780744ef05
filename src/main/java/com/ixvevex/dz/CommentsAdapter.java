/*
 * RecyclerView adapter for the detail screen that shows one header row for the item, then one row
 * per comment, then a footer row. Positions are offset by one against items, so comment position p
 * reads items[p - 1]. getItemViewType picks -1, 0 or 1, and onCreateViewHolder maps each type to
 * its layout and holder class. onBindViewHolder then fills the rows through ItemBinder, and the
 * header row looks the item up in ItemRepository by itemId.
 */
package com.ixvevex.dz;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixvevex.dz.cache.Comment;
import com.ixvevex.dz.cache.ItemRepository;
import com.ixvevex.dz.helper.ItemBinder;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class CommentsAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private static Pattern IMG_TAG_PATTERN = Pattern.compile( "<img src=\\s*['\"]([^'\"]+)['\"][^>]*>" );
    /**
     * Set by the constructor and used only to look up the header item.
     */
    private long itemId = -1L;
    public List items;

    public CommentsAdapter( Activity activity, long itemId ) {
        this.activity = activity;
        this.itemId = itemId;
        setItems( new ArrayList<>() );
    }

    /**
     * Only swaps the reference, so callers must call notifyDataSetChanged afterwards, as
     * CommentsAddRunnable and DetailActivity do.
     */
    public void setItems(List list) {
        this.items = list;
    }

    @Override
    public int getItemCount() {
        // The two extra rows are the header and the footer. For example, 3 comments give 5 rows: 0
        // is the header, 1 to 3 are comments and 4 is the footer.
        return this.items.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // With an empty list the count is 2, so position 0 is the header, position 1 is the
        // footer, and no comment row is bound.
        if (position == 0)
            return -1;
        if (position == getItemCount() - 1)
            return 1;
        else
            return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if( viewHolder instanceof CommentsFooterHolder )
            return;

        if( viewHolder instanceof CommentHolder ){
            Comment comment = (Comment)items.get( position - 1 );
            if( comment != null )
                ItemBinder.bindComment(viewHolder.itemView, comment, ( ( position == items.size() ) ) );
        } else if( viewHolder instanceof ItemHeaderHolder ){
            // The header has no comment to read; it shows the item fetched by itemId, with a click
            // listener whose onClick body is empty.
            ItemBinder.bindItem(this.activity,
                    viewHolder.itemView,
                    ItemRepository.getInstance().findItemById( this.itemId ),
                    new NoopClickListener( this ), null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == -1) {
            viewHolder = new ItemHeaderHolder( this, LayoutInflater.
                    from( parent.getContext() ).
                    inflate( R.layout.detail_header, parent, false ) );
        } else if (viewType == 0) {
            viewHolder = new CommentHolder( this, LayoutInflater.
                    from( parent.getContext() ).
                    inflate( R.layout.detail_comments_item, parent, false ) );
        } else {
            viewHolder = new CommentsFooterHolder( this, LayoutInflater.
                    from( parent.getContext() ).
                    inflate( R.layout.inc_footer_more, parent, false ) );
        }
        return viewHolder;
    }
}
