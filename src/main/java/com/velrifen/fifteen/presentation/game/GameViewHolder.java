/*
 * Holds one tile card in the game field's RecyclerView. The click listener set in the constructor
 * reports the tile's position to the presenter, and clicks are ignored while the full image is
 * shown. bind reapplies colour, padding and corner styling each time the holder is reused.
 * position is refreshed from the adapter position inside addCorner during bind, so a click sends
 * the position from the latest bind.
 */
package com.velrifen.fifteen.presentation.game;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.velrifen.fifteen.R;
import com.velrifen.fifteen.presentation.FieldSize;
import com.velrifen.fifteen.presentation.custom.Content;
import com.velrifen.fifteen.presentation.custom.CustomTileView;
import com.velrifen.fifteen.presentation.theme.Theme;

/**
 * The viewholder for the game field recyclerview, displays and binds a tile.
 */
class GameViewHolder extends RecyclerView.ViewHolder {

    CustomTileView tile;
    CardView container;
    GamePresenter presenter;
    FieldSize fieldSize;
    int position;
    boolean isShowFullImage;

    public GameViewHolder(@NonNull View itemView, GamePresenter presenter, FieldSize fieldSize, Theme theme) {
        super(itemView);
        this.fieldSize = fieldSize;
        this.presenter = presenter;
        container = (CardView) itemView;
        // The item view must be a CardView whose first child is a CustomTileView, or these casts
        // throw ClassCastException.
        tile = (CustomTileView) container.getChildAt(0);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowFullImage) return;
                presenter.onClickGameTile(position);
            }
        });
    }

    public void bind(Content content, boolean isShowFullImage) {
        this.isShowFullImage = isShowFullImage;
        // The text colour is read from the presenter's current theme, so a theme change shows up
        // on the next bind.
        tile.setColor(presenter.getTheme().getGameTileTextColor());
        // With the full image shown the tile gets no padding; otherwise every side gets the
        // tile_padding dimension.
        if (isShowFullImage) {
            tile.setPadding(0, 0, 0, 0);
        } else {
            int padding = container.getResources().getDimensionPixelOffset(R.dimen.tile_padding);
            tile.setPadding(padding, padding, padding, padding);
        }
        addCorner();
        tile.setContent(content);
    }


    private void addCorner() {
        // The value set here is the one the click listener sends to onClickGameTile.
        position = getAdapterPosition();
        // Holders are recycled, so all four corner flags a previous corner binding may have set
        // are cleared first.
        tile.setCornerRadiusBottomRight(false);
        tile.setCornerRadiusBottomLeft(false);
        tile.setCornerRadiusTopRight(false);
        tile.setCornerRadiusTopLeft(false);
        // Only the first matching branch applies: on a 4x4 field (X=4, 16 items), positions 0, 3,
        // 12 and 15 get the top-left, top-right, bottom-left and bottom-right backgrounds, and
        // every other position gets the normal one. On a field one column wide, position 0 matches
        // the first test and takes only the top-left corner.
        if (position == 0) {
            container.setBackgroundResource(R.drawable.container_game_tile_top_left);
            tile.setCornerRadiusTopLeft(true);
        } else if (position == fieldSize.getX() - 1) {
            container.setBackgroundResource(R.drawable.container_game_tile_top_right);
            tile.setCornerRadiusTopRight(true);
        } else if (position == fieldSize.getCountItems() - fieldSize.getX()) {
            container.setBackgroundResource(R.drawable.container_game_tile_bottom_left);
            tile.setCornerRadiusBottomLeft(true);
        } else if (position == fieldSize.getCountItems() - 1) {
            container.setBackgroundResource(R.drawable.container_game_tile_bottom_right);
            tile.setCornerRadiusBottomRight(true);
        } else {
            container.setBackgroundResource(R.drawable.container_game_tile_normal);
        }

    }
}
