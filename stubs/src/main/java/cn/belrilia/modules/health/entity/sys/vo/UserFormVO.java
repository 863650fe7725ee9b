// Stand-in for cn.belrilia.modules.health.entity.sys.vo.UserFormVO, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.sys.vo;

import java.util.List;
import lombok.Data;

/** 用户新增/修改表单（password 为明文的 MD5 串，空则新增时用初始密码、修改时不改） */
@Data
public class UserFormVO implements java.io.Serializable {
    private Long id;
    private String username;
    private String password;
    private String fullname;
    private String mobile;
    private Long staffId;
    private List<Long> roleIds;
}
