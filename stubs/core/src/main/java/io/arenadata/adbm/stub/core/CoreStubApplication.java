package io.arenadata.adbm.stub.core;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.netflix.eureka.server.EnableEurekaServer;

/**
 * Stand-in for the backup manager's core server, so that the CLI can be run without a database
 * cluster. It is the Eureka registry, registers itself there as the core service and keeps the
 * logical backup objects in memory. It runs no agent and no backup tool: what it reports is what
 * the CLI sent it.
 */
@EnableEurekaServer
@SpringBootApplication
public class CoreStubApplication {

    public static void main(String[] args) {
        SpringApplication.run(CoreStubApplication.class, args);
    }
}
