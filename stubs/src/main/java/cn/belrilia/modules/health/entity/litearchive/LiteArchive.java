// Stand-in for cn.belrilia.modules.health.entity.litearchive.LiteArchive, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.litearchive;

import java.util.Date;
import lombok.Data;

/** 精简版档案 */
@Data
public class LiteArchive implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Date createDate;
    /** 档案类别 1-6 */
    private Integer archiveType;
    private String title;
    private String extraJson;
    private Integer procStatus;
    private Integer status;
}
