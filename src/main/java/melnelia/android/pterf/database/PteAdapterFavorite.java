/*
 * Lists records already marked as favorite, each row showing the name, a logo chosen by the
 * record's check value and a filled bookmark icon. Tapping a row opens DetyailActivity with the
 * chapter as the "chapterWeb" extra. Tapping the icon clears the favorite flag in the database,
 * then removes the entry from the list it shares with the caller and tells the RecyclerView which
 * rows moved. The row therefore leaves the screen at once instead of waiting for a reload.
 */
package melnelia.android.pterf.database;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import melnelia.android.pterf.DetyailActivity;
import melnelia.android.pterf.R;
import melnelia.android.pterf.models.Pte;

import java.util.List;

public class PteAdapterFavorite extends RecyclerView.Adapter<PteAdapterFavorite.ViewHolder> {
    private List<Pte> mRList;
    private Context mContext;
    private RecyclerView mRecyclerV;

    public PteAdapterFavorite(List<Pte> rList, Context context, RecyclerView recyclerV) {
        mRList = rList;
        mContext = context;
        mRecyclerV = recyclerV;
    }

    @NonNull
    @Override
    public PteAdapterFavorite.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pte_row_fav, parent, false);
        return new PteAdapterFavorite.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull PteAdapterFavorite.ViewHolder holder, final int position) {

        final Pte pte = mRList.get(position);
        holder.rTxtV.setText(pte.getName());

        // Check values 1, 2 and 3 each map to their own logo; any other value sets no image in
        // this bind.
        switch (pte.getCheck()) {
            case 1:
                holder.rImV.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_logo_pte_one));
                break;
            case 2:
                holder.rImV.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_logo_isi_one));
                break;
            case 3:
                holder.rImV.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_logo_idp_one));
                break;
        }

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i_pte_det = new Intent(mContext, DetyailActivity.class);
                i_pte_det.putExtra("chapterWeb", pte.getChapter());
                mContext.startActivity(i_pte_det);
            }
        });

        // Every row in this list is a favorite, so the icon is always the filled one and needs no
        // flag test.
        holder.rImB.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_baseline_bookmark_24px));

        holder.rImB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PteDBHelper rImBHelper = new PteDBHelper(mContext, mContext);
                // Passing a Pte with favorite 0 un-marks the row; toFavotite reads nothing else
                // from it.
                rImBHelper.toFavotite(pte.getId(), new Pte("", "", 0, 0));

                // position is the value captured at bind time; notifyItemRangeChanged rebinds
                // every row from here to the end, so their listeners capture their shifted
                // positions before the next tap.
                mRList.remove(position);
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, mRList.size());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mRList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView rTxtV;
        public ImageButton rImB;
        public ImageView rImV;
        public View layout;

        private ViewHolder(@NonNull View v) {
            super(v);
            layout = v;
            rTxtV = v.findViewById(R.id.rTxtV);
            rImB = v.findViewById(R.id.rImageFavorite);
            rImV = v.findViewById(R.id.imageViewFav);
        }
    }
}
