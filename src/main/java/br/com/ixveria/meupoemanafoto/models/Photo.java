package br.com.ixveria.meupoemanafoto.models;

/**
 * A saved picture: its path as a URI string that Picasso can load, its file name and a short
 * description.
 */
public class Photo {

    private String filePath;
    /**
     * Bare name; share and delete resolve it against the pictures folder.
     */
    private String fileName;
    private String fileDescription;

    public Photo(String filePath, String fileName, String fileDescription) {
        this.filePath = filePath;
        this.fileName = fileName;
        this.fileDescription = fileDescription;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileDescription() {
        return fileDescription;
    }
}
