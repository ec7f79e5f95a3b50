/*
 * Shows a list of MenuModel items as cards. Each card shows its background colour, title and
 * duration, plus a play or pause icon that follows the model's isPlaying flag. Two callbacks let
 * the owner react to the cards: one for the play control and one for the next control. Each
 * callback receives the card's own model, so the owner can read its ringtone position and playing
 * state.
 */
package com.eldetor.ringtone.songs.cgringtone.chhattisgarhiringtone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<MenuModel> menuModelArrayList;
    /**
     * Both listeners must be set before any card is clicked, because the click handlers call them
     * directly.
     */
    private CardClickListener cardPlayPauseClickListner;
    private CardClickListener cardNextClickListener;

    public interface CardClickListener {
        void onCardClick(MenuModel menuModel);
    }

    public MenuAdapter(Context context, ArrayList<MenuModel> menuModelArrayList) {
        this.context = context;
        this.menuModelArrayList = menuModelArrayList;
    }

    public void setCardPlayPauseClickListner(CardClickListener cardPlayPauseClickListner) {
        this.cardPlayPauseClickListner = cardPlayPauseClickListner;
    }

    public void setCardNextClickListener(CardClickListener cardNextClickListener) {
        this.cardNextClickListener = cardNextClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is inflated with attachToRoot false because RecyclerView attaches the card
        // itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.menu_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The lambdas below capture this exact model instance, so a click toggles and reports the
        // item at this position, even after the holder is reused.
        MenuModel menuModel = menuModelArrayList.get(position);
        holder.cardLayout.setBackgroundColor(menuModel.getColor());
        holder.titleTV.setText(menuModel.getTitle());
        holder.durationTV.setText(menuModel.getDuration());
        // The icon is recomputed on every bind, so calling notify on the adapter after a state
        // change is enough to redraw the icon.
        holder.playPauseIB.setImageResource(menuModel.isPlaying()
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        // The play control toggles the card's state before the listener plays or stops it.
        holder.playPauseIB.setOnClickListener(v -> {
            menuModel.setisPlaying(!menuModel.isPlaying());
            cardPlayPauseClickListner.onCardClick(menuModel);
        });
        holder.nextIB.setOnClickListener(v -> cardNextClickListener.onCardClick(menuModel));
    }

    @Override
    public int getItemCount() {
        return menuModelArrayList.size();
    }

    /**
     * Looks up each card's views once, when the card is inflated, so that rebinding a recycled
     * card does not search the view tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final View cardLayout;
        private final TextView titleTV;
        private final TextView durationTV;
        private final ImageButton playPauseIB;
        private final ImageButton nextIB;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cardLayout = itemView.findViewById(R.id.idCardLayout);
            titleTV = itemView.findViewById(R.id.idCardTitle);
            durationTV = itemView.findViewById(R.id.idCardDuration);
            playPauseIB = itemView.findViewById(R.id.idCardPlayPause);
            nextIB = itemView.findViewById(R.id.idCardNext);
        }
    }
}
