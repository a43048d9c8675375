/*
 * Flattens an ordered set of sections into one RecyclerView list. Each visible section contributes
 * an optional header row, its body rows and an optional footer row, and positions are found by
 * walking sections in insertion order and summing row counts. putSection gives each section a
 * block of six view types, so getItemViewType encodes section plus row kind, onCreateViewHolder
 * decodes it back to that section's createViewHolder, and onBindViewHolder converts the adapter
 * position to a section-local index before calling bindSectionView. A section's state decides
 * whether its body shows list items, a progress spinner or a text message, and ListSection feeds
 * each row's data binding and item to subclass callbacks, including clicks.
 */
package app.adapter;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.test.firemsg.R;

import util.Constants;
import util.SpinAnimation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class SectionAdapter extends RecyclerView.Adapter {
    /**
     * Holds the R.id.loading_spin view found in the most recently animated row, or null if that
     * row had none.
     */
    RoundedImageView loadingImage;
    /**
     * Next free view-type base; grows by VIEW_TYPE_COUNT on every putSection and is never reduced.
     */
    private int nextOffset = 0;
    /**
     * Highest adapter position that has started the spin animation; starting at -1 lets position 0
     * animate.
     */
    private int lastAnimatedPosition = -1;
    protected static final String TAG = SectionAdapter.class.getSimpleName();

    /**
     * Converts an adapter position to an index inside its section by subtracting the rows of
     * earlier visible sections and one more for a header. Example: first section with header and
     * three items spans positions 0 to 3, so position 2 gives 2 - 0 - 1 = 1, while the header
     * position itself gives -1.
     */
    private int toSectionPosition(int position) {
        int offset = 0;
        for (Map.Entry<String, Section> entry : sections.entrySet()) {
            Section section = entry.getValue();
            if (!section.isVisible()) {
                continue;
            }
            int count = section.getRowCount();
            if (position >= offset && position <= offset + count - 1) {
                return position - offset - (section.hasHeader() ? 1 : 0);
            }
            Log.d(TAG + "4", "Section = " + count);
            offset += count;
        }
        throw new IndexOutOfBoundsException("Invalid position");
    }
    /**
     * Animates a row only the first time a position beyond every earlier animated one is bound, so
     * scrolling back to lower positions starts no new spin.
     */
    private void startLoadingAnimation(View view, int position) {
        if (position > lastAnimatedPosition)
        {
            Animation rotateAnim = new SpinAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnim.setDuration(Constants.ANIMATION_DURATION);
            rotateAnim.setRepeatCount(Animation.INFINITE);
            rotateAnim.setInterpolator(new LinearInterpolator());
            // Views without R.id.loading_spin, such as the loading, failed and empty rows, spin
            // nothing.
            loadingImage = view.findViewById(R.id.loading_spin);
            if (loadingImage != null) loadingImage.startAnimation(rotateAnim);

            // Recorded after the check so a rebind of the same or a lower position skips the
            // animation.
            lastAnimatedPosition = position;
        }
    }
    /** tempat map sections berada*/
    private final Map<String, Section> sections = new LinkedHashMap<>();
    /**
     * Maps each section tag to its view-type base, kept in the same insertion order as sections.
     */
    private final Map<String, Integer> sectionOffsets = new LinkedHashMap<>();

    /**menambahkan section dengan tag acak*/
    public void addSection(Section section)
    {
        //Tag = Id section
        String tag = UUID.randomUUID().toString();
        // A fresh random tag means each addSection call adds a new section rather than replacing
        // one.
        putSection(tag, section);
        Log.d(TAG,"addSection TAG = "+tag);
    }

    /**tag sebagai primary key dan section sebagai isi*/
    public void putSection(String tag, Section section) {
        // The back reference is needed later by ListSection.onItemClick to turn a holder's adapter
        // position into an item index.
        section.setId(tag);
        section.adapter = this;
        sections.put(tag, section);
        // Re-putting an existing tag keeps its place in both LinkedHashMaps but assigns it a new,
        // higher base.
        sectionOffsets.put(tag, nextOffset);
        // Each section reserves a block of VIEW_TYPE_COUNT view types starting at its base, so
        // bases run 0, 6, 12 in insertion order. The counter also advances when an existing tag is
        // put again.
        nextOffset += Section.VIEW_TYPE_COUNT;
        Log.d("putt","sputt  = "+tag+" sect = "+section);
    }
    /**mencari section yang berisi posisi adapter tersebut*/
    public Section getSectionAt(int position) {
        // Same walk as toSectionPosition, but returns the section whose row range contains the
        // position; invisible sections take up no positions.
        int offset = 0;
        for (Map.Entry<String, Section> entry : sections.entrySet()) {
            Section section = entry.getValue();
            if (!section.isVisible()) {
                continue;
            }
            int count = section.getRowCount();
            if (position >= offset && position <= offset + count - 1){
                return section;
            }
            Log.d(TAG + "5", "Section = " + offset);
            offset += count;
        }
        throw new IndexOutOfBoundsException("Invalid position");
    }


    /**
     * Total rows across visible sections; an empty adapter reports 0.
     */
    @Override
    public int getItemCount(){
        int count = 0;
        for (Map.Entry<String, Section> entry : sections.entrySet()) {
            Section section = entry.getValue();
            if (!section.isVisible())
                continue;
            count += section.getRowCount();
        }
        Log.d(TAG,"item count = "+count);
        return count;
    }

    /**
     * Encodes section and row kind as base plus local type: header 0, footer 1, loaded item 2,
     * loading 3, failed 4, empty 5. Example: a first section spanning positions 0 to 3, then a
     * loading section with base 6 and no header at position 4, gives 6 + 3 = 9 for position 4.
     */
    @Override
    public int getItemViewType(int position){
        int offset = 0;
        for (Map.Entry<String, Section> entry : sections.entrySet()) {
            Section section = entry.getValue();
            if (!section.isVisible())
                continue;
            int count = section.getRowCount();
            if (position >= offset && position <= offset + count - 1) {
                int type = sectionOffsets.get(entry.getKey()); //key = id section
                // Header is checked before footer, so in a section whose only row is both first
                // and last, the header wins.
                if (section.hasHeader() && position == offset) {
                    return type;
                }
                if (section.hasFooter() && position == offset + count - 1) {
                    return type + 1;
                }
                switch (section.getState()) {
                    case Section.STATE_EMPTY: //when 3
                        return type+5;
                    case Section.STATE_LOADED: //when 1
                        return type + 2;
                    case Section.STATE_FAILED: //when 2
                        return type+4;

                    case Section.STATE_LOADING: //when 0
                        return type + 3;
                }
                // Reached only when a state outside 0 to 3 is set on the section.
                throw new IllegalStateException("Invalid state");
            }
            offset += count;
        }
        throw new IndexOutOfBoundsException("Invalid position");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Runs for every bound holder before the section lookup, so a bad position still triggers
        // the animation check before the exception.
        startLoadingAnimation(holder.itemView,position);
        int offset = 0;
        for (Map.Entry<String, Section> entry : sections.entrySet()) {
            Section section = entry.getValue();
            if (!section.isVisible())
                continue;
            int count = section.getRowCount();
            Log.d(TAG+"1","sect item coun = "+count);
            if (position >= offset && position <= offset + count - 1) {
                if (section.hasHeader()) {
                    Log.d(TAG+"1","section has header"+position);
                    if (position == offset) {
                        // getSectionAt finds the same section as this loop; the header gets index
                        // -1, which the header branch of bindSectionView ignores.
                        getSectionAt(position).bindSectionView(holder, toSectionPosition(position),
                                Section.VIEW_TYPE_HEADER);
                        return;
                    }
                }
                if (section.hasFooter())
                {
                    Log.d(TAG+"1","section has footer"+position);
                    if (position == offset + count - 1) {
                        getSectionAt(position).bindSectionView(holder, toSectionPosition(position),
                                Section.VIEW_TYPE_FOOTER);
                        return;
                    }
                }
                // Passing -1 matches neither header nor footer, so the section's state chooses
                // what is bound.
                getSectionAt(position).bindSectionView(holder, toSectionPosition(position), -1);
                Log.d(TAG+"1","Item Pos = "+toSectionPosition(position));
                return;
            }
            offset += count;
        }
        throw new IndexOutOfBoundsException("Invalid position");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null when no section's block contains viewType.
        RecyclerView.ViewHolder viewHolder = null;


        for (Map.Entry<String, Integer> entry : sectionOffsets.entrySet()) {
            // A view type belongs to the section whose block [base, base + VIEW_TYPE_COUNT)
            // contains it. With bases 0 and 6, view type 7 goes to the second section as local
            // type 1. If no block matches, the holder stays null.
            if (viewType >= entry.getValue() && viewType < entry.getValue() + Section.VIEW_TYPE_COUNT) {
                int type = viewType - entry.getValue();
                viewHolder = sections.get(entry.getKey()).createViewHolder(parent, type);
            }

        }
        return viewHolder;
    }
    /**
     * Base for one block of rows; subclasses supply the body through bindContent and can override
     * the layout getters and the bound and click hooks.
     */
    public static abstract class Section {
        SectionAdapter adapter;
        static final int VIEW_TYPE_HEADER = 0;
        static final int VIEW_TYPE_FOOTER = 1;
        static final int VIEW_TYPE_ITEM = 2;
        /**
         * Six local view types, 0 to 5, which is exactly the block size putSection reserves per
         * section.
         */
        static final int VIEW_TYPE_COUNT = 6;
        static final int STATE_LOADING = 0;
        static final int STATE_LOADED = 1;        //default state
        static final int STATE_FAILED = 2;
        static final int STATE_EMPTY = 3;
        int[] clickableIds;
        String id; //Id Section
    /**
     * A headerLayoutId of 0 means the section has no header row.
     */
    int headerLayoutId, layoutResId;
    TextView emptyView;
    String headerTitle;
    /**
     * Chooses what the body row shows; nothing shown sets it, so it stays STATE_LOADED unless
     * assigned directly within the package.
     */
    int state = STATE_LOADED;

    protected Section(@LayoutRes int layoutResId) {
        this.layoutResId = layoutResId;
    }

    /**
     * Called only in STATE_LOADED, with the index inside the section as computed by
     * toSectionPosition.
     */
    protected abstract void bindContent(RecyclerView.ViewHolder holder, int position);
    public static class SectionViewHolder extends RecyclerView.ViewHolder {
        private ViewDataBinding binding;
        /**
         * Field initializers run after the super(itemView) call, so itemView is already set here;
         * the lookup yields null for layouts without R.id.card_view.
         */
        CardView cardView = (CardView) itemView.findViewById(R.id.card_view);
        RoundedImageView image;

        public SectionViewHolder(ViewGroup parent, @LayoutRes int layout) {
            // Inflates without attaching to parent, as RecyclerView attaches the item view itself.
            this(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
        }

        public SectionViewHolder(View itemView) {
            super(itemView);
             image = (RoundedImageView)itemView.findViewById(R.id.loading_spin);
            //binding gagal jika layout bukan layout data binding
            try {
                // If bind throws or returns null, the log call throws too; either way the
                // exception is swallowed and binding stays null, which is the case for the
                // TextView and spinner holders.
                binding = DataBindingUtil.bind(itemView);
                Log.d(TAG + "7","Binding = "+binding.toString());
            } catch (Exception e) {}
        }

    }
        /** viewType 0 = header, 1 = footer, lainnya = isi sesuai state*/
        private void bindSectionView(RecyclerView.ViewHolder holder, int position, int viewType) {
            // Header and footer are decided by the viewType passed in, while the body row depends
            // on the section's current state rather than on the holder's view type.
            if (viewType == VIEW_TYPE_HEADER) {
                onHeaderBound(holder.itemView, headerTitle);
                Log.d(TAG + "9", "header  = " + holder.itemView + " tittle " + headerTitle);
                return;
            }
            if (viewType == VIEW_TYPE_FOOTER) {
                onFooterBound(holder.itemView);
                Log.d(TAG + "9", "footer  = " + holder.itemView);
                return;
            }
            // A state change without a matching new view type would hand a holder of the wrong
            // kind to these branches, for example showError casting a non-TextView.
            switch (state) {
                case STATE_LOADING:
                    onLoadingBound(holder.itemView);
                    return;
                case STATE_LOADED:
                    bindContent(holder, position);
                    Log.d(TAG + "6", "state = " + state);
                    return;
                case STATE_FAILED:
                    // Failed and empty text is written into the holder's own TextView, built by
                    // createViewHolder for local type 4 or 5.
                    showError(holder.itemView, "Failed", 0);
                    return;
                case STATE_EMPTY:
                    showMessage(holder.itemView, "Empty", 0);
                    return;
            }
            throw new IllegalStateException("Invalid state");
        }

        protected void onHeaderBound(View view, String s) {
        }

        protected void onFooterBound(View view) {
        }

        protected void onItemClick(View view, SectionViewHolder holder) {
        }

        protected void onLoadingBound(View view) {
        }

        /**
         * Overriding this with a non-zero layout adds a header row to getRowCount and positions.
         */
        protected int getHeaderLayoutId() {
            return headerLayoutId;
        }

        /**
         * Returns 0, so there is no footer unless a subclass overrides this.
         */
        protected int getFooterLayoutId() {
            return 0;
        }

        boolean hasHeader() {
            return getHeaderLayoutId() != 0;
        }

        boolean hasFooter() {
            return getFooterLayoutId() != 0;
        }

        /**
         * Builds the holder for a local view type: inflated layouts for header, footer and items,
         * a spinner layout for loading and a plain TextView for failed and empty; other values
         * return null.
         */
        private RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
            SectionViewHolder viewHolder = null;

            switch (viewType) {
                case VIEW_TYPE_HEADER:
                    viewHolder = new SectionViewHolder(parent, getHeaderLayoutId()); break;
                case VIEW_TYPE_FOOTER:
                    viewHolder = new SectionViewHolder(parent, getFooterLayoutId()); break;
                case VIEW_TYPE_ITEM:
                    viewHolder = new SectionViewHolder(parent, layoutResId);
                    Log.d(TAG+"10", "Loaded "+parent.toString());
                    break;
                case 4: // failed
                case 5: // empty
                    // Each failed and empty holder gets its own TextView; emptyView keeps the
                    // latest one.
                    emptyView = new TextView(parent.getContext());
                    emptyView.setGravity(Gravity.CENTER);
                    // Padding values are in pixels, not dp.
                    emptyView.setPadding(0, 128, 0, 128);

                    viewHolder = new SectionViewHolder(this.emptyView);
                    break;

                case 3: // loading
                        Log.d(TAG+"10", "Loading "+emptyView);
                        // Loading row: a full-width vertical layout holding one ProgressBar 72
                        // pixels tall.
                        LinearLayout loadingLayout = new LinearLayout(parent.getContext());
                        loadingLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        loadingLayout.setOrientation(LinearLayout.VERTICAL);
                        loadingLayout.setPadding(0,150,0,150);
                        ProgressBar pb = new ProgressBar(parent.getContext());
                        pb.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,72));
                        loadingLayout.addView(pb);

                        viewHolder = new SectionViewHolder(loadingLayout);
                    break;

                default:
                    break;
            }


            // Listeners are wired only when clickableIds is non-empty, and on every holder kind
            // this section creates, header and status rows included.
            if (viewHolder != null && clickableIds != null && clickableIds.length > 0) {
                for (int id : clickableIds) {
                    Log.d(TAG,"Clickableid = "+id +" s.d. "+clickableIds+" Jumlah ="+clickableIds.length);
                    // An id absent from this holder's layout gives null and gets no listener.
                    View view = viewHolder.itemView.findViewById(id);
                    final SectionViewHolder holder = viewHolder;
                    Log.d(TAG,"vw = "+view);
                    Log.d(TAG,"vh = "+viewHolder);
                    if (view != null) {
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onItemClick(view, holder);
                            }
                        });
                    }
                    // The whole row also forwards clicks to onItemClick, set again on each pass of
                    // the loop.
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onItemClick(view, holder);
                        }
                    });
                }
            }
            return viewHolder;
        }
        private void setId(String id) {
            this.id = id;
        }

        public int getState() {
            return state;
        }

        /**
         * One body row plus one each for header and footer, so 1 to 3 rows here; ListSection
         * changes the body count.
         */
        public int getRowCount() {
            int count = 1;   //baris isi
            if (hasHeader() ){
                count++;
            }
            if (hasFooter()){
                count++;
            }
            return count;
        }
        /**
         * Returning false from an override makes every adapter walk skip the section and its rows.
         */
        public boolean isVisible() {
            return true;
        }
        /**
         * Casts view to TextView, so it suits only the failed and empty holders; a drawable of 0
         * skips the icon, otherwise the icon is drawn above the text.
         */
        protected void showMessage(View view, String message, @DrawableRes int drawable) {
            if (drawable != 0) {
                Drawable dw = AppCompatResources.getDrawable(view.getContext(), drawable);
                ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(null, dw, null, null);
            }
            ((TextView) view).setText(message);
        }

        /**
         * Same behaviour as showMessage; used for the failed state.
         */
        protected void showError(View view, String message, @DrawableRes int drawable) {
            if (drawable != 0) {
                Drawable dw = AppCompatResources.getDrawable(view.getContext(), drawable);
                ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(null, dw, null, null);
            }
            ((TextView) view).setText(message);
        }
        /**
         * Ids are read when holders are created, so they must be set before the adapter creates
         * this section's views.
         */
        public Section setClickableIds(@IdRes int... clickableIds) {
            this.clickableIds = clickableIds;
            return this;
        }
    }

        public static abstract class ListSection<T, B> extends Section {
            private final List<T> items = new ArrayList<>();

            /**
             * Copies the given list, so later changes to the caller's list are not seen.
             */
            protected ListSection(int layoutResId, List<T> list) {
                super(layoutResId);
                items.addAll(list);
                Log.d(TAG+"8","items  = "+list.toString());
            }

            @Override
            public int getRowCount() {
                int count = super.getRowCount();
                switch (getState()) {
                    case STATE_EMPTY:
                    case STATE_FAILED:
                    case STATE_LOADING:
                        return count;
                    case STATE_LOADED:
                        // Loaded rows are items plus header and footer: three items with a header
                        // give 3 + 2 - 1 = 4; other states keep a single status row.
                        return items.size() + count - 1;
                }
                throw new IllegalStateException("Invalid state");
            }


            /**
             * Unchecked cast of the holder's binding to B; binding is null when the item layout is
             * not a data-binding layout.
             */
            @Override
            protected final void bindContent(RecyclerView.ViewHolder holder, int position) {
                //holder.binding = binding dari DataBindingUtil
                //item = isi items
                bindItem((B) ((SectionViewHolder) holder).binding, items.get(position), position);
                Log.d(TAG+"7","item = "+items.get(position));
            }

            /**
             * Maps the holder's current adapter position to an item index through the owning
             * adapter, so the section must have been put into an adapter first. Example: with a
             * header, adapter position 3 in the first section gives item index 2.
             */
            @Override
            protected void onItemClick(View view, SectionViewHolder holder) {
                super.onItemClick(view, holder);
                int position = adapter.toSectionPosition(holder.getAdapterPosition());
                onItemClicked(view, (B) holder.binding, items.get(position), position);
                Log.d(TAG,"on click holder = "+holder+" pos = "+position);
            }

            /**
             * Returns the stored list itself, so edits change what getRowCount and bindContent
             * see.
             */
            public List<T> getItems() {
                return items;
            }

            /**
             * Same as setClickableIds but keeps the ListSection type for chained calls.
             */
            public ListSection<T, B> withClickableIds(@IdRes int... ids) {
                setClickableIds(ids);
                return this;
            }

            /**
             * Receives the row's binding, its item and the item's index within this section.
             */
            protected abstract void bindItem(B binding, T item, int position);
            protected abstract void onItemClicked(View view, B binding, T item, int position);
        }

}
