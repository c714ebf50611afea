/*
 * Lists the pictures in the app's external Pictures folder in a three-column grid and rebuilds
 * that list on every resume, so files added or removed elsewhere appear on return. "Nova foto"
 * starts a system picker, and a picked image's URI is forwarded to PreCropper as intent data.
 * Sharing and deleting work on a bare file name resolved against the same folder, so callers only
 * need the Photo's name and its row position. picturesDir is set in onCreate, which runs before
 * the first onResume reads it.
 */
package br.com.ixveria.meupoemanafoto;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import br.com.ixveria.meupoemanafoto.adapters.ImageGridAdapter;
import br.com.ixveria.meupoemanafoto.models.Photo;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The gallery of saved pictures: a tap shares one, a long press offers share or delete, and
 * "Nova foto" picks an image to open in PreCropper.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Links the picker started by the button to its result in onActivityResult; results with any
     * other request code are ignored there.
     */
    private static final int PICK_IMAGE_REQUEST = 1;
    /**
     * Passed to FileProvider.getUriForFile and must equal the authority the app's FileProvider is
     * declared with; the share test builds its expected URI with the same string.
     */
    private static final String FILE_PROVIDER_AUTHORITY = "br.com.ixveria.meupoemanafoto.fileprovider";

    private ImageGridAdapter imageGridAdapter;
    /**
     * Shared by the list, share and delete paths, so all three see the same folder PreCropper
     * writes into.
     */
    private File picturesDir;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // PreCropper saves into this same folder
        picturesDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // Starts empty; the real list arrives in onResume, which runs after onCreate.
        imageGridAdapter = new ImageGridAdapter(this, new ArrayList<Object>());
        recyclerView.setAdapter(imageGridAdapter);

        findViewById(R.id.new_photo_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_GET_CONTENT with an image MIME type lets any app that serves images
                // answer; its choice comes back through onActivityResult.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE_REQUEST);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, so a picture saved in the editor shows up
        imageGridAdapter.setDataList(getSavedPhotos());
    }

    private List<Object> getSavedPhotos() {
        List<Object> photos = new ArrayList<>();
        File[] files = picturesDir.listFiles();
        if (files != null) {
            // File compares by path, and all entries share one folder, so this orders by name:
            // "a_poema.png" comes before "b_poema.png".
            Arrays.sort(files);
            for (File file : files) {
                photos.add(new Photo(Uri.fromFile(file).toString(), file.getName(),
                        DateFormat.getDateTimeInstance().format(new Date(file.lastModified()))));
            }
        }
        return photos;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns RESULT_CANCELED, often with null data, so all four checks
        // must pass before the editor opens.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent intent = new Intent(this, PreCropper.class);
            intent.setData(data.getData());
            startActivity(intent);
        }
    }

    public void goShareImage(Photo photo, int position) {
        sharePhoto(photo.getFileName());
    }

    public void sharePhoto(String fileName) {
        Uri uri = FileProvider.getUriForFile(this, FILE_PROVIDER_AUTHORITY, new File(picturesDir, fileName));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, getString(R.string.share_photo)));
    }

    public void deleteImageByPath(String fileName, int position) {
        // The row is removed only if the file was actually deleted, so the grid never drops a
        // picture still on disk; position must be the row's current adapter position.
        if (new File(picturesDir, fileName).delete()) {
            imageGridAdapter.removeItem(position);
        }
    }
}
