package com.zalravel.model;

/**
 * Both setters below write first and third, so whichever runs last decides those two fields.
 */
public final class ContractResult extends BaseResult {
    private String first;
    private String fourth;
    private String second;
    private String third;

    public String getFirst() {
        return this.first;
    }

    public void setFourth(String fourth) {
        this.fourth = fourth;
    }

    /**
     * fourth keeps its earlier value.
     */
    public void setFirstSecondThird(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * second keeps its earlier value.
     */
    public void setFirstFourthThird(String first, String fourth, String third) {
        this.first = first;
        this.fourth = fourth;
        this.third = third;
    }

    public String getThird() {
        return this.third;
    }

    public String getFourth() {
        return this.fourth;
    }
}
