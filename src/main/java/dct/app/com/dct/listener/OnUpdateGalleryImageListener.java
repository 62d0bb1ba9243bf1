package dct.app.com.dct.listener;

import java.util.HashMap;
import java.util.List;

import dct.app.com.dct.vo.GalleryImages;
import dct.app.com.dct.vo.GalleryNames;

// Java, so that Kotlin callers may hand a nullable map and implementers take it as written
public interface OnUpdateGalleryImageListener {
    void onUpdate(List<GalleryNames> list, HashMap<String, List<GalleryImages>> galleryDetails);
}
