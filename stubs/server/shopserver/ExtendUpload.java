/*
 * Part of the stand-in shop server: Extend_Upload.Upload stores the uploaded file and answers
 * data.info.url, the address that serves it back.
 */
package shopserver;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.UUID;

class ExtendUpload {

    static void register(ShopServer server) {
        server.on("Extend_Upload.Upload", request -> {
            byte[] file = request.filePart();
            if (file == null || file.length == 0) {
                throw new ShopServer.Failure(1, "请选择上传的文件");
            }
            String name = UUID.randomUUID() + ".png";
            try {
                Files.write(server.files().resolve(name), file);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return ShopServer.data("info", ShopServer.data("url", server.fileUrl(name)));
        });
    }
}
