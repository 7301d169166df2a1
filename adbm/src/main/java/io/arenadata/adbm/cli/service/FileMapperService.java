package io.arenadata.adbm.cli.service;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.arenadata.adbm.cli.factory.CliAdbmExceptionFactory;
import io.arenadata.adbm.common.model.response.InternalCliApiCode;

import java.io.File;

import lombok.SneakyThrows;
import org.springframework.stereotype.Service;

/**
 * Reads the JSON parameter files that the commands take with --file.
 */
@Service
public class FileMapperService {
    private final ObjectMapper objectMapper;
    private final CliAdbmExceptionFactory cliAdbmExceptionFactory;

    public FileMapperService(ObjectMapper objectMapper, CliAdbmExceptionFactory cliAdbmExceptionFactory) {
        this.objectMapper = objectMapper;
        this.cliAdbmExceptionFactory = cliAdbmExceptionFactory;
    }

    /**
     * A missing file is CLI_FILE_NOT_FOUND. SneakyThrows lets an IOException from reading or
     * mapping the file propagate unchanged.
     */
    @SneakyThrows
    public <T> T mapFile(String path, Class<T> type) {
        File file = new File(path);
        if (!file.isFile()) {
            throw cliAdbmExceptionFactory.create(InternalCliApiCode.CLI_FILE_NOT_FOUND,
                    String.format("File %s not found", path));
        }
        return objectMapper.readValue(file, type);
    }
}
