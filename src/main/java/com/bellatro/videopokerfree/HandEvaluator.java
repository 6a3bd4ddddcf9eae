package com.bellatro.videopokerfree;

final class HandEvaluator 
{
  /**
   * Filled by rankHand with the tie-break ranks (aces as 14). Unused slots are 0.
   */
  static final int[] highCards = new int[5];

  /**
   * Suit 1..4 of a flush, or 0 when there is none.
   */
  static int flushSuit = 0;

  /**
   * Uses shared static buffers, so calls must not overlap.
   */
  static int evaluate()
  {
    loadCards();
    return rankHand(highCards);
  }

  /**
   * Indexed by suit 1..4 and rank 1..14. Rank 1 is the ace and 14 is a copy of it.
   */
  private final static byte[] suitCounts = new byte[5];
  private final static byte[] rankCounts = new byte[15];
  private final static boolean[][] suitRankGrid = new boolean[5][15];

  // Ranks: 1 high card, 2 one pair, 3 two pair, 4 trips, 5 straight,
  // 6 flush, 7 full house, 8 quads, 9 straight flush, 10 royal flush.
  // NOTE: in cases where rank types overlap, only single most
  // valuable rank is reported
  private static int rankHand(int[] bestCards)
  {
    int currCard = 14;
    int storeSlot = 0;

    flushSuit = 0;

    // length of the current run of consecutive ranks
    int runLength = 0;
    // quads
    int quads = 0;
    // trips
    int trs = 0;
    // lower pair of a two pair hand
    int dblp = 0;
    // single pair rank (if not at all - 0)
    int sgp = 0;
    // top rank of a straight (if not at all - 0)
    int straightTop = 0;
    // start at high card
    int currentRank = 1;

    // scan all ranks to find straights, trips, pairs, etc
    for (int i=1;i<=14;i++)
    {
      if (rankCounts[i] == 0)
        runLength = 0;
      else
      {
        runLength++;
        // Because the ace is counted at 1 and at 14, A-2-3-4-5 gives straightTop 5 and 10-J-Q-K-A
        // gives 14.
        if (runLength >= 5) straightTop = i;
        // index 1 is the low ace, also counted at 14
        if (i != 1)
          switch (rankCounts[i])
          {
            // pairs
            case 2: if (currentRank == 1)
                      currentRank = 2;
                    else if (currentRank == 2)
                      currentRank = 3;
                    else if (currentRank == 4)
                      currentRank = 7;
                    // Ranks are scanned upward, so sgp ends up as the higher pair and dblp as the
                    // lower. Pairs of 4s and 9s give sgp 9, dblp 4.
                    dblp = sgp;
                    sgp = i;
                    break;
            // trips
            case 3: if (trs != 0 && trs > sgp)
                      sgp = trs;

                    if (currentRank == 1)
                      currentRank = 4;
                    else if (currentRank == 2 ||
                             currentRank == 3 ||
                             currentRank == 4)
                      currentRank = 7;
                    trs = i;
                    break;
            // quads
            case 4: currentRank = 8;
                    quads = i;
                    break;
          }
      }
    }

    // a straight beats anything found so far below it
    if (straightTop != 0 && currentRank < 5) currentRank = 5;

    // straight flush (rank of the top card)
    int sfls = 0;
    for (int i=1;i<=4;i++)
    {
    	// A flush overwrites the rank. Five suited cards hold no pairs, and a flush ranks above a
    	// straight.
    	if (suitCounts[i] >= 5)
    	{
    		sfls = findStraightFlush(i);
    		// 14 means the run ends on the ace (royal). A-2-3-4-5 suited gives 5 (straight flush).
    		if (sfls == 14) currentRank = 10;
    		else if (sfls != 0) currentRank = 9; 
    		else currentRank = 6;
    		flushSuit = i;
    	}
    }

    // store the ranks that decide between hands of the same type
    for (int i=0;i<=4;i++) bestCards[i] = 0;

    switch(currentRank)
    {
      // high card
      case 1: 
        // Stopping above index 1 counts the ace only once, as 14.
        while (currCard > 1 && storeSlot <= 4)
        {
          if (rankCounts[currCard] != 0)
          {
            bestCards[storeSlot] = currCard;
            storeSlot++;
          }
          currCard--;
        }
        break;
      // one pair
      case 2: storeSlot = 1;
              bestCards[0] = sgp;
              while (currCard > 1 && storeSlot <= 3)
              {
                if (rankCounts[currCard] != 0 && currCard != sgp)
                {
                  bestCards[storeSlot] = currCard;
                  storeSlot++;
                }
                currCard--;
              }
              break;
      // two pair
      case 3: bestCards[0] = sgp;
              bestCards[1] = dblp;
              // Two pair has exactly one kicker, so the loop stops at the first one found.
              while (currCard > 1)
              {
                if (rankCounts[currCard] != 0 && currCard != sgp
                    && currCard != dblp)
                {
                  bestCards[2] = currCard;
                  break;
                }
                currCard--;
              }
              break;
      // trips
      case 4: storeSlot = 1;
              bestCards[0] = trs;
              while (currCard > 1 && storeSlot <= 2)
              {
                if (rankCounts[currCard] != 0 && currCard != trs)
                {
                  bestCards[storeSlot] = currCard;
                  storeSlot++;
                }
                currCard--;
              }
              break;
      // straight
      case 5: bestCards[0] = straightTop;
              break;
      // flush
      case 6: fillFlush(flushSuit, bestCards);
              break;
      // full house
      case 7: bestCards[0] = trs;
              bestCards[1] = sgp;
              break;
      // quads
      case 8: bestCards[0] = quads;
              currCard = 14;
              while (currCard > 1)
              {
                if (rankCounts[currCard] != 0 && currCard != quads)
                {
                  bestCards[1] = currCard;
                  break;
                }
                currCard--;
              }
              break;
      // straight flush
      case 9: bestCards[0] = sfls;
              break;
      // royal flush
      case 10: bestCards[0] = 14;
               break;
    }
    return currentRank;
  }

  /**
   * Returns the top rank of a five-card run in this suit (5..14), or 0. At i=14 it reads rank 1,
   * so the ace also counts high.
   */
  private static int findStraightFlush(int suit)
  {
    int top = 0;
    int straightCount = 0;
    int cardRank = 0;
    for (int i = 1; i < 15; i++)
    {
        cardRank = i;
        if (i == 14) cardRank = 1;

      if (suitRankGrid[suit][cardRank]) straightCount++;
      else straightCount = 0;
      if (straightCount >= 5) top = i;
    }
    return top;
  }

  /**
   * Ranks from high to low with the ace stored as 14. For hearts A,K,9,5,2 it gives 14,13,9,5,2.
   */
  private static void fillFlush(int suit, int[] bestCards)
  {
    int rank = 14;
    int count = 0;
    int cardRank = 0;
    while (rank > 1)
    {
        cardRank = rank;
        if (rank == 14) cardRank = 1;

      if (suitRankGrid[suit][cardRank])
      {
        bestCards[count] = rank;
        count++;
        if (count == 5) return;
      }
      rank--;
    }
  }

  /**
   * The buffers are static, so they are cleared on every call. Main.cardRanks must be 1..13 (1 is
   * the ace) and cardSuits 1..4.
   */
  private static void loadCards()
  {
      int i;

      for(i=0;i<=14;i++) rankCounts[i] = 0;
      for(i=0;i<=4;i++)
      {
          suitCounts[i] = 0;
          for (int j=0;j<=14;j++) suitRankGrid[i][j] = false;
      }
      for (i=0;i<5;i++)
      {
          rankCounts[Main.cardRanks[i]]++;
          suitCounts[Main.cardSuits[i]]++;
          suitRankGrid[Main.cardSuits[i]][Main.cardRanks[i]] = true;
      }
      // add aces as high
      rankCounts[14] = rankCounts[1];
      // The ace is copied to rank 14 so straights can run A-5 or 10-A.
      for (i=1;i<=4;i++)
          suitRankGrid[i][14] = suitRankGrid[i][1];
  }
}
