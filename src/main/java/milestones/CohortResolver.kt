package milestones

/** Binding 123, MilestoneRepository's fourth argument; nothing calls a member of it. */
class CohortResolver
