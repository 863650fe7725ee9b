// Stand-in for cn.belrilia.modules.health.enums.shield.OxygenLackProtectEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.shield;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import lombok.AllArgsConstructor;
import lombok.Getter;

/** 缺氧环境可用的呼吸防护用品（防护用品目录编码） */
@Getter
@AllArgsConstructor
public enum OxygenLackProtectEnum {
    airline("P0701", "长管呼吸器"), scba("P0702", "自给闭路式压缩氧气呼吸器"), scbaAir("P0703", "自给开路式压缩空气呼吸器");

    private final String code;
    private final String name;

    public static List<String> getCodes() {
        return Arrays.stream(values()).map(OxygenLackProtectEnum::getCode).collect(Collectors.toList());
    }
}
