/*
 * Feeds a RecyclerView with one card per cell of the puzzle field, binding each card to the tile
 * content that the presenter says sits at that position. Each view holder is a CardView container
 * with the tile layout named by tileTypeId inflated inside it. In normal mode a position is mapped
 * through presenter.requestIdContent to a content index, and the free cell binds null. In
 * full-image mode every position shows its own content, so the solved picture appears. swapItems
 * sends the move and change notifications that let two tiles trade places on screen.
 */
package com.velrifen.fifteen.presentation.game;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.velrifen.fifteen.R;
import com.velrifen.fifteen.presentation.FieldSize;
import com.velrifen.fifteen.presentation.custom.Content;
import com.velrifen.fifteen.presentation.theme.Theme;

import java.util.List;

public class GameAdapter extends RecyclerView.Adapter<GameViewHolder> {
    List<Content> contents;
    int tileTypeId;
    FieldSize fieldSize;
    GamePresenter presenter;
    private Theme theme;

    /**
     * Flipped by setIsShowFullImage; read on every bind, so cards change only once they are
     * rebound.
     */
    boolean isShowFullImage = false;

    public GameAdapter(GamePresenter presenter, int tileTypeId, FieldSize fieldSize, List<Content> contents, Theme theme) {
        this.tileTypeId = tileTypeId;
        this.contents = contents;
        this.fieldSize = fieldSize;
        this.presenter = presenter;
        this.theme = theme;
    }

    @NonNull
    @Override
    public GameViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The container layout's root is cast to CardView, so that layout must keep a CardView
        // root or this cast throws.
        CardView card = (CardView) initContainer(inflater, parent);
        initTile(inflater, tileTypeId, card);
        return new GameViewHolder(card, presenter, fieldSize, theme);
    }

    private View initContainer(LayoutInflater inflater, ViewGroup parent) {
        View container = inflater.inflate(R.layout.container_game_tile, parent, false);
        // Sets the card's minimum height to the parent's width at creation time.
        container.setMinimumHeight(parent.getWidth());
        return container;
    }

    private View initTile(LayoutInflater inflater, int tileTypeId, ViewGroup parent) {
        View view = inflater.inflate(tileTypeId, parent, false);
        parent.addView(view);
        return view;
    }

    /**
     * Two moves keep the list consistent for any order of arguments. Example with from=2, to=5:
     * moving 2 to 5 shifts items 3..5 down one, so the old item 5 now sits at 4 (to - 1); moving 4
     * to 2 puts it into the first slot. The two change calls then rebind both cells with their new
     * content.
     */
    public void swapItems(int from, int to) {

        // Ordering the pair makes "to - 1" always the shifted position of the larger index.
        if(from > to) {
            int transfer = to;
            to = from;
            from = transfer;
        }
        notifyItemMoved(from, to);
        notifyItemMoved( to -1, from);
        notifyItemChanged(from);
        notifyItemChanged(to);
    }

    public void setIsShowFullImage() {
        if(isShowFullImage) {
            isShowFullImage = false;
        } else {
            isShowFullImage = true;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull GameViewHolder holder, int position) {
        // A content id, not a list index by position; it is compared with the free id before use.
        int positionContentId = presenter.requestIdContent(position);
        holder.bind(isShowFullImage
                        ? contents.get(position)
                        : positionContentId == presenter.fieldInteractor.getIdFree()
                            ? null
                            : contents.get(positionContentId),
                    isShowFullImage
                    );

    }

    @Override
    public int getItemCount() {
        return fieldSize.getCountItems();
    }
}
