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
        <xsl:if test="local-name() = 'activity' and not(../../..)">
          <xsl:variable name="a" select="concat(/*/@xml:base, @uri)"/>
          <xsl:text> parts: </xsl:text><a href="{$a}/metadata">metadata</a>, <a href="{$a}/sequencing">sequencing</a>,
          <a href="{$a}/sequencing/rule">rules</a>, <a href="{$a}/sequencing/rolluprule">rollup rules</a>,
          <a href="{$a}/text">text</a>, <a href="{$a}/keyword">keywords</a>, <a href="{$a}/requirement">requirements</a>,
          <a href="{$a}/language">languages</a>, <a href="{$a}/annotation">annotations</a>,
          <a href="{$a}/contributor">contributors</a>, <a href="{$a}/objective">objectives</a>
        </xsl:if>
        <xsl:if test="local-name() = 'sequencing-rule' or local-name() = 'rollup-rule'">
          <xsl:text> </xsl:text><a href="{/*/@xml:base}{@uri}/condition">conditions</a>
        </xsl:if>
        <xsl:if test="local-name() = 'objective'">
          <xsl:text> </xsl:text><a href="{/*/@xml:base}{@uri}/text">text</a>, <a href="{/*/@xml:base}{@uri}/map">maps</a>
        </xsl:if>
        <xsl:if test="local-name() != 'activity'">
          <xsl:text> </xsl:text><button onclick="activityTreeSend('DELETE', '{/*/@xml:base}{@uri}')">delete</button>
        </xsl:if>
      </xsl:if>
      <xsl:text> </xsl:text><xsl:value-of select="text()"/>
      <xsl:apply-templates select="*"/>
    </div>
  </xsl:template>
</xsl:stylesheet>
