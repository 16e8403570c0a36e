package com.mibelix.fakegps.model;

/**
 * 仅供占位
 */
public class EmptyMarker {
}
