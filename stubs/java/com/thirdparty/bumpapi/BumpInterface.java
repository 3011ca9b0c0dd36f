/*
 * Stand-in for the Bump SDK's connection interface (com.thirdparty.bumpapi), which no registry
 * serves. The runtime only holds a reference of this type (BumpClient); it calls no member.
 */
package com.thirdparty.bumpapi;

public interface BumpInterface {
}
