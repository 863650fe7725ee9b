/*
 * Empty class with no members or annotations, so it has no runtime effect.
 */
package cn.belrilia.web.component;

public class SecurityManagerConfig {

}
