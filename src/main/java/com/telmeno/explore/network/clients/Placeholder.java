/*
 * Empty final class with no members; ServiceHolder exposes one as value.
 */
package com.telmeno.explore.network.clients;

final class Placeholder {
}
