/*
 * Carries an agent's reply as a message text plus a list of stanza strings, with Lombok accessors
 * and constructors.
 */
package io.arenadata.adbm.common.model.response;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.util.List;

@Data
@NoArgsConstructor
@ToString
@AllArgsConstructor
public class AgentResponseWithMessage {
    private String message;
    private List<String> stanzaList;
}
