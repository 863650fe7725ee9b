// Stand-in for cn.belrilia.modules.health.entity.information.Information, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.information;

import java.util.Date;
import lombok.Data;

/** 专家文章：status 3 已发布 */
@Data
public class Information implements java.io.Serializable {
    private Long id;
    private String title;
    private String author;
    private String summary;
    private Integer status;
    private Long textId;
    private Long surfaceImgId;
    private String surfaceImgUrl;
    private Integer clickNum;
    private Date publishDate;
}
