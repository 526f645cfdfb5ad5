package com.belneren.mexue.model.evaluate;

/**
 * An evaluation point of the parent's face statistics; nothing reads its fields yet.
 */
public class EvaFaceParentPoint {
}
