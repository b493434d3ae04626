package app.activity;

/**
 * An app the user booked through an ad: where to download it.
 */
public class InstalledApp {
    public String url;
}
