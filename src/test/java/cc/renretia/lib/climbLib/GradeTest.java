/*
 * Checks how Grade.getGrade maps a grade type and grade string to one of four Difficulty bands,
 * how trad grades keep a crux, and which types and grades it refuses with
 * IllegalArgumentException. Each type is checked at the grades where its bands meet.
 */
package cc.renretia.lib.climbLib;

import static cc.renretia.lib.climbLib.Grade.Difficulty.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class GradeTest {

  private static Grade.Difficulty band(String type, String grade) {
    // Passes a null crux, which every type listed here accepts.
    return Grade.getGrade(type, grade, null).getDifficulty();
  }

  @Test
  public void eachGradeTypeHasItsDifficultyBands() {
    // Pairs mark where two bands meet; for sport climbing, 4c is still easy and 4c+ is medium.
    assertEquals(EASY, band("Sportsklatring", "4c"));
    assertEquals(MEDIUM, band("Sportsklatring", "4c+"));
    assertEquals(MEDIUM, band("Sportsklatring", "5c+"));
    assertEquals(HARD, band("Sportsklatring", "6a"));
    assertEquals(HARD, band("Sportsklatring", "6c"));
    assertEquals(TOUGH, band("Sportsklatring", "6c+"));

    assertEquals(EASY, band("Friklatring", "4-"));
    assertEquals(MEDIUM, band("Friklatring", "4"));
    assertEquals(MEDIUM, band("Friklatring", "5"));
    assertEquals(HARD, band("Friklatring", "5+"));
    assertEquals(HARD, band("Friklatring", "6"));
    assertEquals(TOUGH, band("Friklatring", "6+"));

    assertEquals(EASY, band("Artificiel", "A1"));
    assertEquals(MEDIUM, band("Artificiel", "A1+"));
    assertEquals(MEDIUM, band("Artificiel", "A2"));
    assertEquals(HARD, band("Artificiel", "A2+"));
    assertEquals(HARD, band("Artificiel", "A3"));
    assertEquals(TOUGH, band("Artificiel", "A3+"));

    // Boulder grades match in any case
    assertEquals(EASY, band("Bouldering", "2a"));
    assertEquals(MEDIUM, band("Bouldering", "2B"));
    assertEquals(MEDIUM, band("Bouldering", "3c"));
    assertEquals(HARD, band("Bouldering", "3c+"));
    assertEquals(HARD, band("Bouldering", "4b"));
    assertEquals(TOUGH, band("Bouldering", "4B+"));
    // 7A+ shows the top band goes on above the grade where it starts.
    assertEquals(TOUGH, band("Bouldering", "7A+"));

    assertEquals(EASY, band("Isklatring", "WI2"));
    assertEquals(MEDIUM, band("Isklatring", "WI3"));
    assertEquals(MEDIUM, band("Isklatring", "WI4"));
    assertEquals(HARD, band("Isklatring", "WI5"));

    assertEquals(EASY, band("Miks is", "M2"));
    assertEquals(MEDIUM, band("Miks is", "M3"));
    assertEquals(MEDIUM, band("Miks is", "M5"));

    // A route without a grade counts as easy
    assertEquals(EASY, new Route().getDifficulty());
  }

  @Test
  public void tradGradesCarryTheirCrux() {
    Route route = new Route();
    // A crux is shown in parentheses after the grade, so 5 with crux 6- reads "5(6-)".
    route.setGrade(Grade.getGrade("Friklatring", "5", "6-"));
    assertEquals("5(6-)", route.getGradeText());
    assertEquals("5", route.getGrade().getGrade());
    assertEquals("6-", route.getGrade().getCrux());
    // The band is the grade's, not the crux's
    assertEquals(MEDIUM, route.getDifficulty());

    // An empty crux leaves the text as the bare grade.
    route.setGrade(Grade.getGrade("Friklatring", "5", ""));
    assertEquals("5", route.getGradeText());
    assertEquals("", route.getGrade().getCrux());

    // Only trad grades take a crux
    assertEquals("", Grade.getGrade("Sportsklatring", "6a", "7a").getCrux());
  }

  /**
   * fail throws AssertionError, which this catch does not take, so a grade that is accepted fails
   * the test.
   */
  private static void assertRefused(String type, String grade, String crux) {
    try {
      Grade.getGrade(type, grade, crux);
      fail(type + " " + grade + " " + crux);
    } catch (IllegalArgumentException expected) {
    }
  }

  @Test
  public void unknownGradesAndTypesAreRefused() {
    // These are refused: uppercase sport grades (bouldering takes any case), lowercase ice grades,
    // a crux of 9, grades past a type's range such as A5, 8a and M6, and the unknown type
    // Klatring.
    assertRefused("Sportsklatring", "6A", "");
    assertRefused("Friklatring", "X", "");
    assertRefused("Friklatring", "5", "9");
    assertRefused("Artificiel", "A5", "");
    assertRefused("Bouldering", "8a", "");
    assertRefused("Isklatring", "wi3", "");
    assertRefused("Miks is", "M6", "");
    assertRefused("Klatring", "5", "");
  }
}
