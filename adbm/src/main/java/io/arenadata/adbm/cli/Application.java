/*
 * Starts the Spring context, which calls run on this bean as a CommandLineRunner. run wraps the
 * injected root command in a picocli CommandLine with the injected factory and exception handlers,
 * executes the arguments and stores picocli's result in exitCode. SpringApplication.exit later
 * reads exitCode back through getExitCode, and main passes that value to System.exit. If starting
 * or running the context throws, main maps an IllegalArgumentException to the wrong-option code
 * and any other exception to 1. exitCode is the only mutable state, and it must be set by run
 * before getExitCode is read.
 */
package io.arenadata.adbm.cli;

import io.arenadata.adbm.cli.command.AdbmCommand;
import io.arenadata.adbm.cli.command.option.LogOptions;
import io.arenadata.adbm.cli.model.ExitCode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.CommandLineRunner;
import org.springframework.boot.ExitCodeGenerator;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.netflix.eureka.EnableEurekaClient;
import org.springframework.context.ConfigurableApplicationContext;

import picocli.CommandLine;

@EnableEurekaClient
@SpringBootApplication
public class Application implements CommandLineRunner, ExitCodeGenerator {
    private static final Logger log = LoggerFactory.getLogger(Application.class);

    public static final int ERROR_EXIT_CODE = 1;
    public static final int SUCCESS_EXIT_CODE = 0;

    public static void main(String[] args) {
        try {
            ConfigurableApplicationContext context = SpringApplication.run(Application.class, args);
            // SpringApplication.exit closes the context and takes its code from ExitCodeGenerator
            // beans, which include this class through getExitCode.
            System.exit(SpringApplication.exit(context));
        } catch (IllegalArgumentException e) {
            // Only the message is logged, at info level and without a stack trace, and it is
            // echoed to stderr.
            log.info(e.getMessage());
            System.err.println(e.getMessage());
            System.exit(ExitCode.WRONG_COMMAND_OPTION_EXIT_CODE.getValue());
        } catch (Exception e) {
            String errMsg = "Failed to run command";
            log.error(errMsg, e);
            // Prints the cause's message when there is a cause, otherwise the exception's own
            // message; the full stack trace goes only to the log.
            System.out.println(errMsg + ":" + (e.getCause() != null ? e.getCause() : e).getMessage());
            System.exit(ERROR_EXIT_CODE);
        }
    }

    @Override
    public void run(String... args) {
        CommandLine cmd = new CommandLine(adbmCommand, factory);
        cmd.setExecutionExceptionHandler(executionExceptionHandler);
        cmd.setParameterExceptionHandler(parameterExceptionHandler);
        // When version help is flagged, the version is printed and no arguments are executed, and
        // the exit code is set to 0.
        if (cmd.isVersionHelpRequested()) {
            cmd.printVersionHelp(System.out);
            exitCode = SUCCESS_EXIT_CODE;
            return;
        }
        // Replaces picocli's default execution strategy, so the parsed command is run through
        // LogOptions.executionStrategy.
        cmd.setExecutionStrategy(LogOptions::executionStrategy);
        // execute returns picocli's exit code, including any code returned by the two handlers
        // when parsing or execution fails.
        exitCode = cmd.execute(args);
    }

    @Override
    public int getExitCode() {
        return exitCode;
    }

    private final AdbmCommand adbmCommand;
    private final CommandLine.IFactory factory;
    private final CommandLine.IExecutionExceptionHandler executionExceptionHandler;
    private final CommandLine.IParameterExceptionHandler parameterExceptionHandler;
    /**
     * Written only in run; as an int field it is 0 until then.
     */
    private int exitCode;

    /**
     * Spring supplies all four collaborators through this constructor.
     */
    public Application(AdbmCommand adbmCommand, CommandLine.IFactory factory,
                       CommandLine.IExecutionExceptionHandler executionExceptionHandler,
                       CommandLine.IParameterExceptionHandler parameterExceptionHandler) {
        this.adbmCommand = adbmCommand;
        this.factory = factory;
        this.executionExceptionHandler = executionExceptionHandler;
        this.parameterExceptionHandler = parameterExceptionHandler;
    }
}
