/*
 * Builds one fixed-width mainframe record string from a DTO. A subclass registers fields in order,
 * either through addField, which reads a DTO property by its reflective getter, or through
 * addFieldData, which supplies a literal value. toString then asks each field for its data, passes
 * it to the subclass's customFormat and joins the results in registration order. If the field list
 * is still empty when toString runs, setupField is called first to fill it. The static helpers pad
 * or cut text to a width and render dates as yyyy-MM-dd for use in customFormat.
 */
package com.galterex.common.application.actions.helpers;

import com.galterex.common.application.emdcsdomain.IEMDCSDto;

import java.lang.reflect.Method;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class LDAPToMainframeRecordMapper
{

  private static Log logger = LogFactory.getLog(LDAPToMainframeRecordMapper.class);
  /**
   * Holds the IFieldComposer entries in the order they were added, which is the column order of
   * the record; duplicates are kept.
   */
  List fieldList = new ArrayList();

  class FieldFromDtoComposer extends FieldFromDtoComposerAbstract
  {
    FieldFromDtoComposer(String hostFieldName, String fieldName, int length, int fieldType)
    {
      this.hostFieldName = hostFieldName;
      this.fieldNameOrValue = fieldName;
      this.fieldLength = length;
      this.fieldType = fieldType;
    }

    /**
     * For FIELD_VALUE_TYPE the stored string names a DTO property, and a failed read leaves null.
     * For any other type the stored string is itself the value and comes back unchanged.
     */
    public Object getFieldData()
    {
      Object fieldValue = null;
      try
      {
        if (fieldType == LDAPToMainframeRecordMapper.FIELD_VALUE_TYPE)
        {
          try
          {
            fieldValue = getValueFromDTO(this.fieldNameOrValue);
          }
          catch (Exception e)
          {
            // the value stays null when the attribute cannot be read
          }
          logger.debug(">>>>>>FieldFromLDAPComposer.getFieldData() >>> FieldName:" + this.fieldNameOrValue + " >>>> Field Value:" + fieldValue);
        }
        else
          return this.fieldNameOrValue;
      }
      catch (Exception e)
      {
        throw new IllegalArgumentException("Exception when retrieving the attribute " + this.fieldNameOrValue + ". Exception:" + e);
      }
      return fieldValue;
    }

    public boolean equals(Object obj)
    {
      if (!(obj instanceof FieldFromDtoComposer))
        return false;
      return this.hostFieldName.equals(((FieldFromDtoComposer)obj).hostFieldName);
    }

    public int hashCode()
    {
      return this.hostFieldName.hashCode() + this.fieldNameOrValue.hashCode();
    }
  }

  class FieldFromConstantComposer extends FieldFromDtoComposerAbstract
  {
    FieldFromConstantComposer(String value, int length)
    {
      this.fieldNameOrValue = value;
      this.fieldLength = length;
    }

    public Object getFieldData()
    {
      try
      {
        return this.fieldNameOrValue;
      }
      catch (Exception e)
      {
        throw new IllegalArgumentException("Exception when retrieving the attribute " + this.fieldNameOrValue + ". Exception:" + e);
      }
    }
  }

  /**
   * Builds the getter name from the property, so "lastName" gives getLastName, and invokes it with
   * no arguments. Returns null for a null or empty name, a null DTO, a missing getter or an
   * exception from the getter.
   */
  private Object getValueFromDTO(String objFieldName)
  {
    Object retValue = null;
    if ((objFieldName == null) || (objFieldName.length() == 0))
      return null;
    if (this.dto == null)
      return null;
    try
    {
      String getterName = "get" + capitalize(objFieldName);
      Method getMethod = this.dto.getClass().getMethod(getterName, new Class[] {});
      retValue = getMethod.invoke(this.dto, new Object[] {});
    }
    catch (Exception e)
    {
      return null;
    }
    return retValue;
  }

  private static String SPACES_FILLER = "                               ";
  private static String ZEROS_FILLER = "00000000000000000000000000000000";

  public static final int FIELD_VALUE_TYPE = 100;
  public static final int CONSTANT_FIELD_TYPE = 200;

  public static final String MAINFRAME_DB2_DEFAULT_DATE = "0001-01-01";

  public static final int USING_LEADING_SPACES = 100;
  public static final int USING_TRAILING_SPACES = 200;

  abstract class FieldFromDtoComposerAbstract
    implements IFieldComposer
  {
    String hostFieldName;
    String fieldNameOrValue;
    int fieldLength;
    int fieldType = LDAPToMainframeRecordMapper.FIELD_VALUE_TYPE;

    FieldFromDtoComposerAbstract()
    {
    }

    public String getFieldName()
    {
      return this.fieldNameOrValue;
    }

    public int getFieldLength()
    {
      return this.fieldLength;
    }

    public String getHostFieldName()
    {
      return this.hostFieldName;
    }
  }

  private IEMDCSDto dto;

  public LDAPToMainframeRecordMapper(IEMDCSDto dto)
  {
    this.dto = dto;
  }

  public void addField(String hostFieldName, String fieldName, int fieldLength)
  {
    this.fieldList.add(new FieldFromDtoComposer(
      hostFieldName, fieldName, fieldLength, LDAPToMainframeRecordMapper.FIELD_VALUE_TYPE));
  }

  /**
   * The type CONSTANT_FIELD_TYPE makes getFieldData return the data string as is, so no DTO lookup
   * happens.
   */
  public void addFieldData(String hostFieldName, String data, int fieldLength)
  {
    this.fieldList.add(new FieldFromDtoComposer(
      hostFieldName, data, fieldLength, LDAPToMainframeRecordMapper.CONSTANT_FIELD_TYPE));
  }

  /**
   * Upper-cases only the first character, so "id" gives "Id"; an empty string comes back unchanged
   * and null throws.
   */
  public static String capitalize(String s)
  {
    if (s.length() == 0)
      return s;
    return s.substring(0, 1).toUpperCase() + s.substring(1);
  }

  /**
   * Searches linearly by host field name and returns the first match's data, or null if none
   * matches. It never calls setupField, so it sees only fields registered so far.
   */
  public Object getFieldValue(String fieldName)
  {
    Object value = null;
    Iterator iter = this.fieldList.iterator();
    while (iter.hasNext())
    {
      IFieldComposer fieldComposer = (IFieldComposer)iter.next();
      if (fieldComposer.getHostFieldName().equals(fieldName))
      {
        value = fieldComposer.getFieldData();
        break;
      }
    }
    return value;
  }

  public String toString()
  {
    if (this.fieldList.isEmpty())
      setupField();
    StringBuffer buffer = new StringBuffer();
    Iterator iter = this.fieldList.iterator();
    while (iter.hasNext())
    {
      IFieldComposer fieldComposer = (IFieldComposer)iter.next();
      logger.debug(fieldComposer.getHostFieldName() + "=>" + fieldComposer.getFieldData() + "< >" + fieldComposer.getFieldLength());
      buffer.append(format(fieldComposer));
    }
    return buffer.toString();
  }

  private String format(IFieldComposer fieldComposer)
  {
    if ((fieldComposer instanceof FieldFromDtoComposer))
    {
      return customFormat(fieldComposer.getHostFieldName(), fieldComposer

        .getFieldName(), fieldComposer.getFieldLength(), fieldComposer.getFieldData());
    }if ((fieldComposer instanceof FieldFromConstantComposer))
    {
      return customFormat(fieldComposer.getHostFieldName(), fieldComposer

        .getFieldName(), fieldComposer.getFieldLength(), fieldComposer.getFieldData());
    }

    return fieldComposer.getFieldData().toString();
  }

  /**
   * Left-aligns the trimmed text by appending spaces, then cuts it to the width. "AB" with length
   * 5 gives "AB   ", "ABCDEFG" with length 4 gives "ABCD", and null gives all spaces.
   */
  protected static String formatWithTrailingSpaces(String data, int length)
  {
    String inData = (data != null ? data.trim() : "") + SPACES_FILLER;
    for (; inData.length() < length; inData = inData + SPACES_FILLER);
    return inData.substring(0, length);
  }

  /**
   * Right-aligns by prepending spaces and keeping the last length characters. "AB" with length 5
   * gives "   AB", while "ABCDEFG" with length 4 gives "DEFG", dropping the leading characters.
   */
  protected static String formatWithLeadingSpaces(String data, int length)
  {
    String inData = SPACES_FILLER + (data != null ? data.trim() : "");
    for (; inData.length() < length; inData = SPACES_FILLER + inData);
    return inData.substring(inData.length() - length, inData.length());
  }

  public static final String DATE_FORMAT_DB2 = "yyyy-MM-dd";

  /**
   * Null gives an empty string, and a formatting failure gives null instead of throwing.
   */
  public static String toDB2Format(Date aDate) {
    if (aDate == null) {
      return "";
    }

    String dateString = null;
    try
    {
      dateString = new SimpleDateFormat("yyyy-MM-dd").format(aDate);
    }
    catch (Exception e) {
    }
    return dateString;
  }

  public static String toDB2Format(Calendar aCalendar) {
    if (aCalendar == null) {
      return "";
    }

    String dateString = null;
    try
    {
      dateString = new SimpleDateFormat("yyyy-MM-dd").format(aCalendar.getTime());
    } catch (Exception e) {
    }
    return dateString;
  }

  /**
   * Keeps only year, month and day and drops the time. Timestamp.getMonth and GregorianCalendar
   * both count months from zero, so the month passes straight through.
   */
  public static String toDB2Format(Timestamp aTimeStamp) {
    if (aTimeStamp == null) {
      return "";
    }

    String dateString = null;
    try
    {
      // Timestamp.getYear() counts years since 1900
      Calendar aDate = new GregorianCalendar(aTimeStamp.getYear() + 1900, aTimeStamp.getMonth(), aTimeStamp.getDate());
      dateString = new SimpleDateFormat("yyyy-MM-dd").format(aDate.getTime());
    }
    catch (Exception e) {
    }
    return dateString;
  }

  /**
   * Parses the trimmed text with sourceDateFormat and rewrites it as yyyy-MM-dd. If parsing fails,
   * the trimmed input is returned unchanged, and null returns null.
   */
  public static String toDB2Format(String dateAsString, String sourceDateFormat) {
    if (dateAsString == null) {
      return dateAsString;
    }
    String dateString = dateAsString.trim();
    try
    {
      SimpleDateFormat sam = new SimpleDateFormat(sourceDateFormat);
      Date dd = sam.parse(dateString);
      dateString = toDB2Format(dd);
    }
    catch (Exception e)
    {
    }
    return dateString;
  }

  protected static String defaultFormatting(Object data)
  {
    String retValue = null;
    if (data != null)
    {
      try {
        if ((data instanceof Calendar))
          retValue = toDB2Format((Calendar)data);
        else if ((data instanceof Date))
          retValue = toDB2Format((Date)data);
        else if ((data instanceof Timestamp))
          retValue = toDB2Format((Timestamp)data);
        else
          retValue = data.toString();
      }
      catch (Exception e) {
      }
    }
    // A date value whose formatting gave null falls back to the DB2 default date, the same text as
    // MAINFRAME_DB2_DEFAULT_DATE, so date columns are never null. A null input still returns null.
    if ((retValue == null) && (((data instanceof Calendar)) || ((data instanceof Date)) || ((data instanceof Timestamp))))
      retValue = "0001-01-01";

    return retValue;
  }

  /**
   * Subclass hook that registers the fields; toString calls it only while the list is empty.
   */
  protected abstract void setupField();

  /**
   * Subclass hook that turns one field's data into its slice of the record. toString joins the
   * returned strings directly, so the field width must be enforced here.
   */
  protected abstract String customFormat(String hostFieldName, String fieldName, int fieldLength, Object fieldData);

  static abstract interface IFieldComposer
  {
    public abstract Object getFieldData();

    public abstract String getFieldName();

    public abstract int getFieldLength();

    public abstract String getHostFieldName();
  }
}
