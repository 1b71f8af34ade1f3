package logutil

import logdata.ClickLogSection
import logspace.LogSpace

/** The log section of [space], with no links. */
fun clickLogSectionOf(space: LogSpace) = ClickLogSection(space.sectionName)
