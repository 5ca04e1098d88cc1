// Stand-in for cn.finalteam.okhttpfinal.RequestParams (OkHttpFinal), not served by any registry here.
// Collects the form fields and files of one POST; HttpRequest turns them into an OkHttp body.
package cn.finalteam.okhttpfinal;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RequestParams {
    private static final MediaType OCTET = MediaType.parse("application/octet-stream");

    private static class Part {
        final String name, value, fileName;
        final File file;
        final MediaType type;
        Part(String name, String value, File file, String fileName, MediaType type) {
            this.name = name; this.value = value; this.file = file; this.fileName = fileName; this.type = type;
        }
    }

    // A list, not a map: the same name may be sent more than once, in the order added.
    private final List<Part> parts = new ArrayList<>();

    public RequestParams() {
    }

    /** A null value is sent as an empty string. */
    public void addFormDataPart(String name, String value) {
        parts.add(new Part(name, value == null ? "" : value, null, null, null));
    }

    public void addFormDataPart(String name, int value) { addFormDataPart(name, String.valueOf(value)); }

    public void addFormDataPart(String name, boolean value) { addFormDataPart(name, String.valueOf(value)); }

    /** A null or missing file is skipped. */
    public void addFormDataPart(String name, File file) {
        addFormDataPart(name, file, file == null ? null : file.getName());
    }

    public void addFormDataPart(String name, File file, String fileName) {
        addFile(name, file, fileName, OCTET);
    }

    /** Every file of the list under the same name; a null type means application/octet-stream. */
    public void addFormDataPart(String name, List<File> files, MediaType type) {
        if (files == null) return;
        for (File f : files) addFile(name, f, f == null ? null : f.getName(), type == null ? OCTET : type);
    }

    private void addFile(String name, File file, String fileName, MediaType type) {
        if (file != null && file.exists()) parts.add(new Part(name, null, file, fileName == null ? file.getName() : fileName, type));
    }

    public void clear() {
        parts.clear();
    }

    /** Multipart form when there is at least one part, else an empty url-encoded form. */
    RequestBody toBody() {
        if (parts.isEmpty()) return new FormBody.Builder().build();
        MultipartBody.Builder b = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Part p : parts) {
            if (p.file == null) b.addFormDataPart(p.name, p.value);
            else b.addFormDataPart(p.name, p.fileName, RequestBody.create(p.type, p.file));
        }
        return b.build();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Part p : parts) {
            if (sb.length() > 0) sb.append('&');
            sb.append(p.name).append('=').append(p.file == null ? p.value : "FILE:" + p.file.getPath());
        }
        return sb.toString();
    }
}
