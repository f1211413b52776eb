<?xml version="1.0" encoding="UTF-8"?>
<!-- HTML view of the activity-tree REST service's answers (ActivityTreeTransformFilter): every element
     as a box with its name, attributes and text; uri attributes link to the resource. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8"/>
  <xsl:param name="javascript-uri"/>

  <xsl:template match="/">
    <html>
      <head>
        <title>Activity tree</title>
        <script type="text/javascript" src="{$javascript-uri}/activitytree.js"></script>
      </head>
      <body><xsl:apply-templates select="*/*"/></body>
    </html>
  </xsl:template>

  <xsl:template match="*">
    <div class="{local-name()}" style="margin-left:1em">
      <b><xsl:value-of select="local-name()"/></b>
      <xsl:for-each select="@*[local-name() != 'uri']">
        <xsl:text> </xsl:text><xsl:value-of select="local-name()"/>=<xsl:value-of select="."/>
      </xsl:for-each>
      <xsl:if test="@uri">
        <xsl:text> </xsl:text><a href="{/*/@xml:base}{@uri}"><xsl:value-of select="@uri"/></a>
        <xsl:if test="local-name() != 'activity'">
          <xsl:text> </xsl:text><button onclick="activityTreeSend('DELETE', '{/*/@xml:base}{@uri}')">delete</button>
        </xsl:if>
      </xsl:if>
      <xsl:text> </xsl:text><xsl:value-of select="text()"/>
      <xsl:apply-templates select="*"/>
    </div>
  </xsl:template>
</xsl:stylesheet>
