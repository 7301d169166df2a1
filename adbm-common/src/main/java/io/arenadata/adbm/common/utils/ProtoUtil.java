/*
 * Converts protobuf messages to compact JSON and back; parsing fills the caller's builder and
 * skips unknown fields.
 */
package io.arenadata.adbm.common.utils;

import com.google.protobuf.Message;
import com.google.protobuf.util.JsonFormat;
import lombok.SneakyThrows;

public class ProtoUtil {

    @SneakyThrows
    public static String protobufToJson(Message message) {
        return JsonFormat.printer()
                .omittingInsignificantWhitespace()
                .print(message);
    }

    @SneakyThrows
    @SuppressWarnings("unchecked")
    public static <T extends Message> T jsonToProtobuf(String jsonString, Message.Builder builder) {
        JsonFormat.parser()
                .ignoringUnknownFields()
                .merge(jsonString, builder);
        return (T) builder.build();
    }

    private ProtoUtil() {
    }
}
