/*
 * Unchecked exception for a failure while a workflow runs. Each of its three constructors only
 * passes a message, a cause, or both to ENsRuntimeException.
 */
package fr.veldafen.natjet.exception;

import fr.veldafen.copyright.NsCopyright;

/**
 * Exception concenrnant le déroulement du workflow
 */
@NsCopyright
public class ENsWorkFlowException extends ENsRuntimeException {

    public ENsWorkFlowException(String message) {
        super(message);
    }

    public ENsWorkFlowException(Throwable cause) {
        super(cause);
    }

    public ENsWorkFlowException(String message, Throwable cause) {
        super(message, cause);
    }
}
