// Stand-in for cn.belrilia.modules.health.entity.base.wmbase.WmBaseFile, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.wmbase;

import java.util.Date;
import lombok.Data;

/** 警示标识照片 */
@Data
public class WmBaseFile implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long baseId;
    private Long fileId;
    private Long createBy;
    private Date createDate;
}
