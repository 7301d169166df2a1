/*
 * Follows an action the core started for a command until the action finishes. process prints the
 * action id, then repeatedly fetches the action's details through CoreApiHandler, turns an error
 * response into an exception from CliAdbmExceptionFactory, and returns the details once the status
 * counts as finished. A deadline and a sleep, both from ActionProperties, bound and pace the loop.
 */
package io.arenadata.adbm.cli.service;

import io.arenadata.adbm.api.backup.logical.client.ActionsApi;
import io.arenadata.adbm.api.backup.logical.model.ActionDetailsDto;
import io.arenadata.adbm.cli.configuration.properties.ActionProperties;
import io.arenadata.adbm.cli.configuration.properties.AdbProperties;
import io.arenadata.adbm.cli.configuration.properties.ClientAuthProperties;
import io.arenadata.adbm.cli.dto.ActionProcessRequestDto;
import io.arenadata.adbm.cli.factory.CliAdbmExceptionFactory;
import io.arenadata.adbm.cli.handler.CoreApiHandler;
import io.arenadata.adbm.common.model.action.ActionStatus;
import io.arenadata.adbm.common.model.response.InternalCoreApiCode;

import lombok.SneakyThrows;
import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

/**
 * Prints the id of an action the core started and waits until the action is finished.
 */
@Slf4j
@Service
public class CommandActionOutputResultProcessor {
    private final CoreApiHandler coreApiHandler;
    private final CliAdbmExceptionFactory cliAdbmExceptionFactory;
    private final ActionProperties actionProperties;
    private final ClientAuthProperties clientAuthProperties;
    private final AdbProperties adbProperties;
    private final ActionsApi actionsApi;

    public CommandActionOutputResultProcessor(CoreApiHandler coreApiHandler,
                                              CliAdbmExceptionFactory cliAdbmExceptionFactory,
                                              ActionProperties actionProperties,
                                              ClientAuthProperties clientAuthProperties,
                                              AdbProperties adbProperties,
                                              ActionsApi actionsApi) {
        this.coreApiHandler = coreApiHandler;
        this.cliAdbmExceptionFactory = cliAdbmExceptionFactory;
        this.actionProperties = actionProperties;
        this.clientAuthProperties = clientAuthProperties;
        this.adbProperties = adbProperties;
        this.actionsApi = actionsApi;
    }

    /**
     * Polls the action every actions.result-request-delay-ms until ActionStatus.isFinished holds
     * and returns its details. After actions.timeout-ms it gives up with CORE_ERROR.
     */
    @SneakyThrows
    public ActionDetailsDto process(ActionProcessRequestDto request) {
        var actionId = request.getAction().getId();
        // Printed before polling, so the user has the id even when waiting fails or times out and
        // can look the action up later.
        System.out.println("Action id: " + actionId);
        log.info("Waiting for action {} of command {}", actionId, request.getCommandType().getValue());
        // The deadline is fixed once, before the loop: with a 60000 ms timeout started at time t,
        // the first unfinished poll at or after t+60000 gives up.
        long deadline = System.currentTimeMillis() + actionProperties.getTimeoutMs();
        while (true) {
            // Each poll is a new call to the core, made with the configured user name and cluster.
            var response = coreApiHandler.call(() -> actionsApi.getActionDetails(actionId,
                    clientAuthProperties.getCredentials().getUser(), adbProperties.getClusterName(), false));
            // A failed call ends the wait at once with the core's error code and message; there is
            // no retry.
            if (!response.isSuccess()) {
                throw cliAdbmExceptionFactory.create(response.getErrorCode(), response.getErrorMessage());
            }
            ActionDetailsDto details = response.getData();
            // The finished check comes before the deadline check, so an action that finishes on
            // the last poll is returned rather than reported as timed out.
            if (ActionStatus.isFinished(ActionStatus.fromValue(details.getActionData().getStatus()))) {
                log.info("Action finished: {}", details);
                return details;
            }
            // Reached only for an unfinished action; the message carries the last status seen.
            if (System.currentTimeMillis() >= deadline) {
                throw cliAdbmExceptionFactory.create(InternalCoreApiCode.CORE_ERROR, String.format(
                        "Action %s is not finished after %d ms, its status is %s. Check it later with backup status",
                        actionId, actionProperties.getTimeoutMs(), details.getActionData().getStatus()));
            }
            // The deadline is checked only after a poll, so the total wait can overrun the timeout
            // by up to one delay plus one request. An InterruptedException from the sleep
            // propagates through SneakyThrows.
            Thread.sleep(actionProperties.getResultRequestDelayMs());
        }
    }
}
