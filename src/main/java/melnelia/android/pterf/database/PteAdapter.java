/*
 * Binds a list of Pte records to rows that show each name and a bookmark icon reflecting the
 * favorite flag, where 1 means favorite. Tapping a row opens DetyailActivity with the record's
 * chapter as the "chapterWeb" extra. Tapping the icon writes the flipped flag to the database
 * through PteDBHelper, swaps the icon, replaces the list entry with a copy carrying the new flag,
 * and asks the RecyclerView to rebind that row. The list passed in is kept by reference and
 * changed in place.
 */
package melnelia.android.pterf.database;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import melnelia.android.pterf.DetyailActivity;
import melnelia.android.pterf.R;
import melnelia.android.pterf.models.Pte;

import java.util.List;

public class PteAdapter extends RecyclerView.Adapter<PteAdapter.ViewHolder> {
    private final List<Pte> mRList;
    private final Context mContext;
    private RecyclerView mRecyclerV;

    public PteAdapter(List<Pte> rList, Context context, RecyclerView recyclerV) {
        mRList = rList;
        mContext = context;
        mRecyclerV = recyclerV;
    }

    @NonNull
    @Override
    public PteAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pte_row, parent, false);
        return new PteAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull PteAdapter.ViewHolder holder, final int position) {

        final Pte pte = mRList.get(position);
        holder.rTxtV.setText(pte.getName());

        // Captured by the icon listener below; it stays current because every toggle calls
        // notifyItemChanged, which rebinds the row and installs a new listener holding the new
        // flag.
        final int favoriteFlag = pte.getFavorite();

        if (favoriteFlag == 1) {
            holder.rImB.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_baseline_bookmark_24px));
        } else {
            holder.rImB.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_bookmark_24px));
        }

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i_pte_det = new Intent(mContext, DetyailActivity.class);
                i_pte_det.putExtra("chapterWeb", pte.getChapter());
                mContext.startActivity(i_pte_det);
            }
        });

        holder.rImB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PteDBHelper rImBHelper = new PteDBHelper(mContext, mContext);

                if (favoriteFlag == 1) {
                    // toFavotite reads only the favorite value of the Pte it is given, so a blank
                    // Pte carrying 0 or 1 is enough to set the flag.
                    rImBHelper.toFavotite(pte.getId(), new Pte("", "", 0, 0));
                    holder.rImB.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_bookmark_24px));
                    // The entry is replaced with a copy carrying the new flag so that the rebind
                    // triggered below, and any later one, reads the updated value instead of the
                    // one loaded from the database.
                    mRList.set(position, new Pte(pte.getId(), pte.getChapter(), pte.getName(), 0, pte.getCheck()));

                } else {
                    rImBHelper.toFavotite(pte.getId(), new Pte("", "", 1, 0));
                    holder.rImB.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_baseline_bookmark_24px));
                    mRList.set(position, new Pte(pte.getId(), pte.getChapter(), pte.getName(), 1, pte.getCheck()));
                }
                notifyItemChanged(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mRList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView rTxtV;
        public ImageButton rImB;
        public View layout;

        private ViewHolder(@NonNull View v) {
            super(v);
            layout = v;
            rTxtV = v.findViewById(R.id.rTxtV);
            rImB = v.findViewById(R.id.rImageFavorite);
        }
    }
}
