package com.torvatec.chargenow.domain.error;

/** The trip planning API answered with a status that is neither a plan nor a known failure. */
public final class PlanningStatusException extends RuntimeException {
}
