/*
 * Shows a cancelable dialog with a photo preview and delete and share buttons, each of which
 * dispatches to its own listener list. Callers build it with with(), load the image with setPhoto,
 * add listeners and call show(). The constructor puts a hide listener first on each list, so
 * either button closes the dialog before any caller listener runs.
 */
package br.com.ixveria.meupoemanafoto.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import br.com.ixveria.meupoemanafoto.R;
import br.com.ixveria.meupoemanafoto.models.Photo;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ViewPhotoOptionsDialog
{
    private Button deleteBTN, shareBTN;
    private ImageView photoIV;

    private Context context;
    private Dialog dialog;
    /**
     * Each list is run in insertion order and receives the clicked button view.
     */
    private ArrayList<OnCustomDialogButtonClick> deleteButtonListeners = new ArrayList<>();
    private ArrayList<OnCustomDialogButtonClick> shareButtonListeners = new ArrayList<>();

    private ViewPhotoOptionsDialog(Activity activity)
    {
        this.context = activity;

        View layout = activity.getLayoutInflater().inflate(R.layout.dialog_photo_options, null);
        photoIV = layout.findViewById(R.id.image);
        deleteBTN = layout.findViewById(R.id.action_delete);
        shareBTN = layout.findViewById(R.id.action_share);

        // Registered before any caller listener, so callers always act on an already hidden
        // dialog.
        setOnDeleteClickListener(new OnCustomDialogButtonClick()
        {
            @Override
            public void OnCustomDialogButtonClicked(View view)
            {
                hide();
            }
        });

        setOnShareClickListener(new OnCustomDialogButtonClick()
        {
            @Override
            public void OnCustomDialogButtonClicked(View view)
            {
                hide();
            }
        });

        deleteBTN.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                for (OnCustomDialogButtonClick listener : deleteButtonListeners)
                {
                    listener.OnCustomDialogButtonClicked(v);
                }
            }
        });

        shareBTN.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                for (OnCustomDialogButtonClick listener : shareButtonListeners)
                {
                    listener.OnCustomDialogButtonClicked(v);
                }
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(layout);
        // A back press can close the dialog without any listener being called.
        builder.setCancelable(true);

        dialog = builder.create();
        if (dialog.getWindow() != null)
        {
            dialog.getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
        }
    }

    public static ViewPhotoOptionsDialog with(Activity activity)
    {
        return new ViewPhotoOptionsDialog(activity);
    }

    public ViewPhotoOptionsDialog setPhoto(Photo photo)
    {
        // Picasso loads the file asynchronously, so the image may appear after show() has run.
        Picasso.get().load(photo.getFilePath()).into(photoIV);
        return this;
    }

    public ViewPhotoOptionsDialog setOnDeleteClickListener(OnCustomDialogButtonClick listener)
    {
        deleteButtonListeners.add(listener);
        return this;
    }

    public ViewPhotoOptionsDialog setOnShareClickListener(OnCustomDialogButtonClick listener)
    {
        shareButtonListeners.add(listener);
        return this;
    }

    public void show()
    {
        // The isShowing check makes repeated show calls do nothing; hide guards the same way.
        if (!dialog.isShowing()) dialog.show();
    }

    public void hide()
    {
        if (dialog.isShowing()) dialog.dismiss();
    }
}
