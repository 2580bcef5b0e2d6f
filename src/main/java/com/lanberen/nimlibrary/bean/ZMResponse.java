package com.lanberen.nimlibrary.bean;

/**
 * The state of a card authorisation request: card.status 0 means not answered yet.
 */
public class ZMResponse {
    private CardBean card;

    public CardBean getCard() {
        return card;
    }

    public void setCard(CardBean card) {
        this.card = card;
    }

    public static class CardBean {
        private int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
